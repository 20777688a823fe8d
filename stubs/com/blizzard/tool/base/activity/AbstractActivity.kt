// Stand-in for the maker's base activity (not served).
package com.blizzard.tool.base.activity

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding

abstract class AbstractActivity<T : ViewBinding> : Activity() {

    protected lateinit var binding: T

    abstract fun inflateBinding(inflater: LayoutInflater): T

    abstract fun initData()

    abstract fun initListeners()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = inflateBinding(layoutInflater)
        setContentView(binding.root)
        initData()
        initListeners()
    }
}

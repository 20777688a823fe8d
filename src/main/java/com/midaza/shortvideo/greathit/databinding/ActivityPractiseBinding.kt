/*
 * Wraps the inflated practise layout and looks up its six views once, at construction, so callers
 * use typed fields.
 */
package com.midaza.shortvideo.greathit.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.midaza.shortvideo.greathit.R

// View binding for activity_practise.xml, by hand: no generator runs here.
class ActivityPractiseBinding private constructor(private val rootView: View) : ViewBinding {
    override fun getRoot() = rootView
    val ivClose: ImageView = rootView.findViewById(R.id.iv_close)
    val ivCd: ImageView = rootView.findViewById(R.id.iv_cd)
    val tvTitle: TextView = rootView.findViewById(R.id.tv_title)
    val tvSongValue: TextView = rootView.findViewById(R.id.tv_song_value)
    val tvLearned: TextView = rootView.findViewById(R.id.tv_learned)
    val tvNext: TextView = rootView.findViewById(R.id.tv_next)

    companion object {
        // Inflates without a parent, so the root is attached only when the caller adds it, for
        // example through setContentView.
        fun inflate(inflater: LayoutInflater) = ActivityPractiseBinding(inflater.inflate(R.layout.activity_practise, null))
    }
}

/*
 * Shows an about screen with the app version, links to the user agreement and privacy policy, and
 * a hidden diagnostic line. onCreate inflates the layout and calls showVersion, which also wires
 * every click listener, so the buttons work only after the version text is set. Tapping the app
 * name counts remainingClicks down. Once it reaches zero, each further tap fills and reveals the
 * app_info text with channel, device and SDK details, and tapping that text copies it to the
 * clipboard.
 */
package com.midaza.shortvideo.greathit.activity

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ToastUtils
import com.midaza.shortvideo.greathit.R
import com.xiang.yun.common.base.services.IModuleSceneAdService

import unnamed.AppRouter
import unnamed.ChannelHelper
import unnamed.ClipboardHelper
import unnamed.DeviceHelper
import unnamed.SdkHelper
import unnamed.ServiceManager

class AboutActivity : Activity() {

    /**
     * Taps left before the info appears: starting from 8, eight taps bring it to 0 and the ninth
     * tap shows the info.
     */
    var remainingClicks = 8  // 初始化点击次数

    // 用户协议
    fun onProtoClick(view: View) {
        AppRouter.instance().navigator().openUserAgreement(this)
    }

    // 返回
    fun onBackClick(view: View) {
        finish()
    }

    // 隐私协议
    fun onPrivacyClick(view: View) {
        AppRouter.instance().navigator().openPrivacyPolicy(this)
    }

    // 关于 唤醒设备信息
    fun onAppNameClick(view: View) {
        // At zero the counter stops changing, so every later tap rebuilds the text from the
        // current values.
        if (remainingClicks == 0) {
            // 当剩余点击次数为0时，显示隐藏的信息
            findViewById<TextView>(R.id.app_info).visibility = View.VISIBLE
            val sdkService = ServiceManager.getService(IModuleSceneAdService::class.java)
            findViewById<TextView>(R.id.app_info).text =
                String.format(
                    "渠道：%s===%s 活动渠道：%s 设备:%s sdk版本:%s ",
                    ChannelHelper.channel(this),
                    ChannelHelper.activityChannel(this),
                    SdkHelper.sdkChannel(),
                    DeviceHelper.device(this),
                    sdkService.getSDKVersionName()
                )
        } else {
            remainingClicks--
            // 当剩余点击次数不大于3时，提示用户还剩多少次点击
            if (remainingClicks <= 3) {
                // With the start value of 8, the fifth through eighth taps show 3, 2, 1 and then
                // 0.
                ToastUtils.showShort(String.format("还有%s展示设备信息", remainingClicks))
            }
        }

    }

    // 点击复制设备信息
    fun onAppInfoClick(view: View) {
        copyText(findViewById(R.id.app_info))
    }

    // 显示版本号
    fun showVersion() {
        findViewById<TextView>(R.id.about_app_version).text =
            String.format("Version %s", AppUtils.getAppVersionName())

        bindClickListeners()
    }

    // 复制
    fun copyText(view: TextView?) {
        // Skips both the copy and the toast when the view is null or its text is empty.
        if (view != null && !TextUtils.isEmpty(view.text)) {
            ClipboardHelper.copy(this, view.text.toString())
            ToastUtils.showShort("复制成功")
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)
        showVersion()
    }

    // 绑定点击监听
    fun bindClickListeners() {
        findViewById<ImageView>(R.id.about_back).setOnClickListener { view -> this.onBackClick(view) }
        findViewById<LinearLayout>(R.id.about_proto).setOnClickListener { view -> this.onProtoClick(view) }
        findViewById<LinearLayout>(R.id.about_privacy).setOnClickListener { view -> this.onPrivacyClick(view) }
        findViewById<TextView>(R.id.about_app_name).setOnClickListener { view -> this.onAppNameClick(view) }
        findViewById<TextView>(R.id.app_info).setOnClickListener { view -> this.onAppInfoClick(view) }
    }
}

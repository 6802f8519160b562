/*
 * Shows the about screen. Four rows each open WebViewCommonActivity with a Chinese title and a
 * page address from Constant.H5_URL, a fifth row opens AccountSecurityActivity, and initData fills
 * in the app version name.
 */
package com.mivobex.lailiao.module.setting

import android.content.Intent
import com.caldalor.library.base.BaseActivity
import com.caldalor.library.utils.AppUtils
import com.mivobex.lailiao.R
import com.mivobex.lailiao.common.Constant
import com.mivobex.lailiao.view.webview.WebViewCommonActivity
import kotlinx.android.synthetic.main.activity_about_us.*

class AboutUsActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_about_us

    override fun initView() {
        rl_service_agreement.setOnClickListener {
            WebViewCommonActivity.skipTo(this, "用户服务协议", Constant.H5_URL.SERVICE_AGREEMENT)
        }

        rl_privacy_policy.setOnClickListener {
            WebViewCommonActivity.skipTo(this, "隐私协议", Constant.H5_URL.PRIVACY_POLICY_LL)
        }

        rl_recharge_protocol.setOnClickListener {
            WebViewCommonActivity.skipTo(this, "用户充值协议", Constant.H5_URL.USERRECHARGE)
        }

        rl_platform_management_protocol.setOnClickListener {
            WebViewCommonActivity.skipTo(this, "平台管理协议", Constant.H5_URL.PLATFORM_MANAGEMENT_POLICY)
        }

        rl_account_security.setOnClickListener {
            startActivity(Intent(this, AccountSecurityActivity::class.java))
        }
    }

    override fun initData() {
        // The version name comes from AppUtils at runtime and is prefixed with "Version ".
        tv_version_name.text = "Version " + AppUtils.getVersionName(this)
    }
}

/*
 * Fills three text views from the name, mobile and result extras of the starting intent. The
 * screen takes no action of its own, and a missing extra leaves its view empty.
 */
package com.mivobex.lailiao.module.setting

import com.caldalor.library.base.BaseActivity
import com.mivobex.lailiao.R
import kotlinx.android.synthetic.main.activity_cancel_account_result.*

/**
 * Outcome of an account cancellation: the account's name and mobile, and "success" or the
 * server's refusal.
 */
class CancelAccountResultActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_cancel_account_result

    override fun initView() {
        tv_name.text = intent.getStringExtra("name")
        tv_mobile.text = intent.getStringExtra("mobile")
        tv_result.text = intent.getStringExtra("result")
    }
}

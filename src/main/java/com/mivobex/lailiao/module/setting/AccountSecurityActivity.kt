/*
 * Holds the account security screen, whose only action opens CancelAccountStepOneActivity, the
 * first step of cancelling an account. It loads no data.
 */
package com.mivobex.lailiao.module.setting

import android.content.Intent
import com.caldalor.library.base.BaseActivity
import com.mivobex.lailiao.R
import kotlinx.android.synthetic.main.activity_account_security.*

/**
 * 账号安全页
 */
class AccountSecurityActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_account_security

    override fun initView() {
        rl_cancel_account.setOnClickListener {
            startActivity(Intent(this, CancelAccountStepOneActivity::class.java))
        }
    }

    override fun initData() {

    }

}

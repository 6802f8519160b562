/*
 * First step of account cancellation. It shows a notice built from Constant.CONSTANT_KEY.APP_NAME
 * and, on confirm, opens CancelAccountStepTowActivity; it holds no state and loads no data.
 */
package com.mivobex.lailiao.module.setting

import android.content.Intent
import com.caldalor.library.base.BaseActivity
import com.mivobex.lailiao.R
import com.mivobex.lailiao.common.Constant
import kotlinx.android.synthetic.main.activity_cancel_account_step_one.*

class CancelAccountStepOneActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_cancel_account_step_one
    }

    override fun initData() {
    }

    override fun initView() {
        tv_describe.text = "您提交的注销申请生效前，" + Constant.CONSTANT_KEY.APP_NAME + "团队将进行以下验证保证您的账号、财产安全。"
        btn_confirm.setOnClickListener {
            startActivity(Intent(this, CancelAccountStepTowActivity::class.java))
        }
    }
}

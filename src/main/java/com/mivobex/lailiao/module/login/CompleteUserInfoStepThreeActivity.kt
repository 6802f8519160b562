/*
 * Shows a plain page whose only content is a label for step three of three in the profile setup.
 * setUserInRedisInfo opens it for page 3.
 */
package com.mivobex.lailiao.module.login

import com.caldalor.library.base.BaseActivity
import com.mivobex.lailiao.R
import kotlinx.android.synthetic.main.activity_plain_page.*

/**
 * Step 3 of completing the profile after a first login.
 */
class CompleteUserInfoStepThreeActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_plain_page

    override fun initView() {
        tv_page_text.text = "完善资料（3/3）"
    }
}

package com.mivobex.lailiao.module.login

import com.caldalor.library.base.BaseActivity
import com.mivobex.lailiao.R
import kotlinx.android.synthetic.main.activity_plain_page.*

/**
 * Binding a phone number to an account that has none.
 */
class BindPhoneActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_plain_page

    override fun initView() {
        tv_page_text.text = "绑定手机号"
    }
}

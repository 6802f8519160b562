/*
 * Uses the shared plain page layout and writes a label followed by the userid extra into its text
 * view. A missing extra shows as the text null.
 */
package com.mivobex.lailiao.module.personal

import com.caldalor.library.base.BaseActivity
import com.mivobex.lailiao.R
import kotlinx.android.synthetic.main.activity_plain_page.*

/**
 * Profile of the user handed in the "userid" extra.
 */
class UserInfoNewActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_plain_page

    override fun initView() {
        tv_page_text.text = "用户ID：" + intent.getStringExtra("userid")
    }
}

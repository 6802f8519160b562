/*
 * Shows the shared plain page with a label followed by the model extra. A missing extra is printed
 * as null, because string concatenation accepts it.
 */
package com.mivobex.lailiao.module.personal

import com.caldalor.library.base.BaseActivity
import com.mivobex.lailiao.R
import kotlinx.android.synthetic.main.activity_plain_page.*

/**
 * Young mode screen; the "model" extra says why it was opened ("check" on start-up).
 */
class YoungModelActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_plain_page

    override fun initView() {
        tv_page_text.text = "青少年模式：" + intent.getStringExtra("model")
    }
}

/*
 * Feedback form. Submit sends the message text, the phone text and the stored user_id to the
 * presenter. Success comes back through setinsertFeedback, which shows a toast and closes the
 * screen. Errors are shown as a toast and the form stays open, so the user can submit again.
 */
package com.mivobex.lailiao.module.setting

import com.caldalor.library.utils.SPUtils
import com.caldalor.library.utils.ToastUtils
import com.mivobex.lailiao.R
import com.mivobex.lailiao.base.BaseMvpActivity
import com.mivobex.lailiao.module.login.FeedBackContract
import com.mivobex.lailiao.module.login.FeedBackPresenter
import kotlinx.android.synthetic.main.activity_feed_back.*

class FeedBackActivity : BaseMvpActivity<FeedBackContract.IPresenter>(), FeedBackContract.IView {
    override fun setinsertFeedback() {
        ToastUtils.showToast(this, "意见反馈成功")
        finish()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_feed_back
    }

    override fun registerPresenter(): Class<FeedBackPresenter>? {
        return FeedBackPresenter::class.java
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun initData() {
    }

    override fun initView() {
        topbar.setTitle("意见反馈")
        topbar.addLeftBackImageButton().setOnClickListener { finish() }
        // Both fields are read as they stand. Empty input goes to the presenter as empty strings,
        // with no check here.
        btn_submit.setOnClickListener {
            presenter.insertFeedback(edt_msg.text.toString(), edt_phone.text.toString(),SPUtils.getString(
                "user_id"))
        }

    }

    override fun showErrorMsg(msg: String) {
        ToastUtils.showInfo(this, msg)
    }

}

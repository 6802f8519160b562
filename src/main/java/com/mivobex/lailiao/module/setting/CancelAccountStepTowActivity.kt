/*
 * Second step of account cancellation. initData asks the presenter for the user info, which comes
 * back through setUserInRedisInfo and fills the title with the nickname. Confirm sends
 * presenter.cancelAccount only once the agreement box is ticked. On success cancelAccountResult
 * opens the result screen with "success", clears SPUtils and closes this one. Failures arrive as
 * CancelErrorEvent on the event bus, which isHasBus enables. They open the same result screen with
 * the event's text, while this screen stays open and the stored preferences stay intact.
 */
package com.mivobex.lailiao.module.setting

import android.content.Intent
import com.caldalor.library.base.BaseEventMap
import com.caldalor.library.utils.SPUtils
import com.caldalor.library.utils.ToastUtils
import com.mivobex.lailiao.R
import com.mivobex.lailiao.base.BaseMvpActivity
import com.mivobex.lailiao.common.Constant
import com.mivobex.lailiao.domin.UserInfoRedis
import com.mivobex.lailiao.module.login.CancelAccountContract
import com.mivobex.lailiao.module.login.CancelAccountPresenter
import com.mivobex.lailiao.util.KKStringUtils
import kotlinx.android.synthetic.main.activity_cancel_account_step_tow.*

class CancelAccountStepTowActivity : BaseMvpActivity<CancelAccountContract.IPresenter>(), CancelAccountContract.IView {

    // This is set only by setUserInRedisInfo. If cancelAccountResult or onEvent runs before the
    // user info has arrived, the result screen gets no name or mobile.
    var mUserInfoRedis: UserInfoRedis? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_cancel_account_step_tow
    }

    override fun registerPresenter(): Class<out CancelAccountContract.IPresenter>? {
        return CancelAccountPresenter::class.java
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun initData() {
        presenter.getUserInRedisInfo()
        mQMUISpanTouchFixTextView.setMovementMethodDefault()
        mQMUISpanTouchFixTextView.text = KKStringUtils.getCancellationH5LinkStr(this)
    }

    override fun initView() {
        super.initView()
        topbar.setTitle("注销账号")
        topbar.addLeftBackImageButton().setOnClickListener {
            finish()
        }
        tv_user_register_agreement.setText("《" + Constant.CONSTANT_KEY.APP_NAME + "账号注销须知》")
        btn_confirm.setOnClickListener {
            // Guard: unless the box is ticked no request is made and only a toast is shown.
            if (!cb_cancel.isChecked) {
                ToastUtils.showInfo(this, "请您阅读并同意《" + Constant.CONSTANT_KEY.APP_NAME + "帐号注销通知》")
                return@setOnClickListener
            }
            presenter.cancelAccount()
        }
    }

    override fun cancelAccountResult() {
        val intent = Intent(this, CancelAccountResultActivity::class.java)
        intent.putExtra("name", mUserInfoRedis?.nickname)
        intent.putExtra("mobile", mUserInfoRedis?.mobile)
        intent.putExtra("result", "success")
        startActivity(intent)
        // Clears every stored preference, including the user_id other screens read. This runs
        // after startActivity, and finish then stops the user from coming back to this screen.
        SPUtils.clear()
        finish()
    }

    override fun setUserInRedisInfo(mUserInfoRedis: UserInfoRedis) {
        this.mUserInfoRedis = mUserInfoRedis
        tv_title.text = "将（" + mUserInfoRedis.nickname + "）所绑定的账号注销"
    }

    override fun isHasBus(): Boolean {
        return true
    }

    // Only CancelErrorEvent is handled and every other bus event is ignored. Here the result
    // carries event.str in place of "success".
    override fun onEvent(event: BaseEventMap.BaseEvent?) {
        if (event is BaseEventMap.CancelErrorEvent) {
            val intent = Intent(this, CancelAccountResultActivity::class.java)
            intent.putExtra("name", mUserInfoRedis?.nickname)
            intent.putExtra("mobile", mUserInfoRedis?.mobile)
            intent.putExtra("result", event.str)
            startActivity(intent)
        }
    }

    // Only passes the message on to the base class, with no handling of its own.
    override fun showErrorMsg(msg: String) {
        super.showErrorMsg(msg)
    }
}

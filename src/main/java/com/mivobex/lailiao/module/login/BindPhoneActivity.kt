/*
 * Binds a phone number to the signed-in account through LoginPresenter. A tap on get-code goes
 * through SingleClickListener to sendSms, and the success callback sendSmsResult starts a
 * 60-second resend countdown. The bind tap sends the number, the code and the stored user_id.
 * bindMobileResult then requests the user info, and setUserInRedisInfo turns its page value into
 * the next screen. The callbacks of the login flows this screen does not use are left empty.
 */
package com.mivobex.lailiao.module.login

import android.content.Intent
import android.os.CountDownTimer
import android.view.View
import com.caldalor.library.utils.SPUtils
import com.caldalor.library.utils.ToastUtils
import com.mivobex.lailiao.R
import com.mivobex.lailiao.base.BaseMvpActivity
import com.mivobex.lailiao.domin.LoginBean
import com.mivobex.lailiao.domin.StartPageBean
import com.mivobex.lailiao.domin.UserInfoByTokenBean
import com.mivobex.lailiao.domin.UserInfoRedis
import com.mivobex.lailiao.module.main.MainActivity
import kotlinx.android.synthetic.main.activity_phone_login.*

/**
 * Binding a phone number to an account that has none: the phone screen's fields, without its
 * WeChat and agreement parts. After the bind the user info decides the next step, as after a login.
 */
class BindPhoneActivity : BaseMvpActivity<LoginContract.IPresenter>(), LoginContract.IView {

    // Kept so that onDestroy can cancel it; otherwise the timer would keep ticking after the
    // screen closes.
    private var mCountDownTime: CountDownTimer? = null

    override fun getLayoutId(): Int = R.layout.activity_phone_login

    override fun registerPresenter(): Class<LoginPresenter> = LoginPresenter::class.java

    override fun initView() {
        super.initView()
        topbar.setTitle("绑定手机号")
        topbar.addLeftBackImageButton().setOnClickListener { finish() }
        img_wx_login.visibility = View.GONE
        cb_agree.visibility = View.GONE
        mQMUISpanTouchFixTextView.visibility = View.GONE
        get_code.visibility = View.VISIBLE
        // Accepted taps must be at least 1000 ms apart, so a double tap does not send two codes.
        get_code.setOnClickListener(SingleClickListener(get_code, 1000, this))
        btn_login.text = "绑定"
        btn_login.setOnClickListener {
            // The account is identified by the user_id saved in SPUtils, not by anything typed on
            // this screen.
            getPresenter().bindMobile(edt_phone_number.text.toString(), edt_code.text.toString(),
                SPUtils.getString("user_id", ""))
        }
    }

    override fun sendSmsResult() {
        ToastUtils.showToast(this, "验证码发送成功！")
        // Disabled for the whole countdown, so a new code cannot be requested before it ends.
        get_code.isEnabled = false
        // Runs for 60000 ms and ticks every 1000 ms. Each tick shows the seconds left by integer
        // division, so 42800 ms shows 42s. onFinish then re-enables the button.
        mCountDownTime = object : CountDownTimer(60000, 1000) {
            override fun onFinish() {
                get_code?.isEnabled = true
                get_code?.text = "获取验证码"
            }

            override fun onTick(millisUntilFinished: Long) {
                get_code?.text = "" + millisUntilFinished / 1000 + "s后重发"
            }
        }.start()
    }

    override fun bindMobileResult() {
        // The bind answer carries no data, so the user info request decides where to go next.
        getPresenter().getUserInRedisInfo("")
    }

    override fun setUserInRedisInfo(mUserInfoRedis: UserInfoRedis) {
        // Pages 1 to 3 are the profile steps and 5 is the main screen. Any other value returns
        // without navigating, which leaves this screen open.
        val next = when (mUserInfoRedis.page) {
            1 -> CompleteUserInfoStepOneActivity::class.java
            2 -> CompleteUserInfoStepTowActivity::class.java
            3 -> CompleteUserInfoStepThreeActivity::class.java
            5 -> MainActivity::class.java
            else -> return
        }
        startActivity(Intent(this, next))
        // Finishing removes the bind screen from the back stack, so Back does not return to it.
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        mCountDownTime?.cancel()
    }

    override fun loginResult(mToken: String) {}

    override fun startPageResult(mStartPageBean: StartPageBean) {}

    override fun setHWGuiYin(data: String) {}

    override fun thirdpartyloginResult(mLoginBean: LoginBean) {}

    override fun setUserInfoByToken(mUserInfoByTokenBean: UserInfoByTokenBean) {}
}

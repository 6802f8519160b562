/*
 * Runs the phone-number login screen, offering SMS-code login and WeChat login. Text watchers
 * enable the code and login buttons only for well-formed input. Both login buttons go through
 * checkIsAgree, which requires the agreement box and then obtains a checkYiDun token before
 * calling the presenter. Bus events trigger the SMS request after an image-code or slider check. A
 * token result is stored and added as a header, then the user's stored record decides which screen
 * opens next. isClick, login_type and wxInfoData carry state between these asynchronous steps.
 */
package com.mivobex.lailiao.module.login

import android.content.Intent
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import com.google.gson.Gson
import com.caldalor.library.base.BaseEventMap
import com.caldalor.library.http.HttpConfig
import com.caldalor.library.net.ListenerResult
import com.caldalor.library.utils.JudgeUtil
import com.caldalor.library.utils.LogUtils
import com.caldalor.library.utils.RxBusTools
import com.caldalor.library.utils.SPUtils
import com.caldalor.library.utils.ToastUtils
import com.mivobex.lailiao.MyApp
import com.mivobex.lailiao.R
import com.mivobex.lailiao.base.BaseMvpActivity
import com.mivobex.lailiao.common.CommonWay
import com.mivobex.lailiao.common.Constant
import com.mivobex.lailiao.domin.LoginBean
import com.mivobex.lailiao.domin.StartPageBean
import com.mivobex.lailiao.domin.UserInfoByTokenBean
import com.mivobex.lailiao.domin.UserInfoRedis
import com.mivobex.lailiao.domin.aliyunyzBean
import com.mivobex.lailiao.event.EventMap
import com.mivobex.lailiao.module.main.MainActivity
import com.mivobex.lailiao.util.KKStringUtils
import com.mivobex.lailiao.util.LoadingUtils
import com.mivobex.lailiao.view.KKDialogUtils
import com.mivobex.lailiao.view.dialog.KKTDialog
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import kotlinx.android.synthetic.main.activity_phone_login.*

class PhoneLoginActivity : BaseMvpActivity<LoginContract.IPresenter>(), LoginContract.IView {
    // Guards against repeat phone-login taps. loginAction clears it before verifying, and it is
    // set back on a failed check token or in showErrorMsg.
    var isClick = true
    // Holds "phone" or "wx". A button sets it just before checkIsAgree, which reads it to choose
    // the flow.
    private var login_type = "phone"
    private  var mCountDownTime: CountDownTime? = null

    // WeChat profile map saved in onComplete and read in loginResult to store the name and icon.
    // It stays null on the phone path, so those keys are left alone there.
    private  var wxInfoData:Map<String,String>? = null

    // Assigned on OpenSliderEvent. GetSlideDataEvent dismisses it, so that event depends on the
    // open event having arrived first; otherwise the lateinit access throws.
    private lateinit var mShowAliyunVerifyDialog: KKTDialog

    override fun initView() {
        super.initView()
        topbar.setTitle("")
        topbar.addLeftBackImageButton().setOnClickListener { finish() }
        get_code.setOnClickListener(SingleClickListener(get_code, 1000, this))

        // Stays disabled until a watcher sees an 11-character phone and a 4-character code.
        btn_login.isEnabled = false//判断是否可以点击按钮
        btn_login.setOnClickListener {
            login_type = "phone"
            checkIsAgree()
        }
        img_wx_login.setOnClickListener {
            login_type = "wx"
            checkIsAgree()
        }

        edt_phone_number.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Reads both fields from the views rather than from s, so this watcher judges the pair
            // as it now stands. For example, 11 phone characters and a 3-character code show
            // get_code but keep login disabled.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                val phoneNumber = edt_phone_number.text.toString()
                if (phoneNumber.length == 11) {
                    get_code.visibility = View.VISIBLE
                } else {
                    get_code.visibility = View.GONE
                }

                val vCode = edt_code.text.toString()
                btn_login.isEnabled=phoneNumber.length == 11 && vCode.length == 4

            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        // Repeats the same check so that an edit to either field re-evaluates both buttons.
        edt_code.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                val phoneNumber = edt_phone_number.text.toString()
                val vCode = edt_code.text.toString()
                if (phoneNumber.length == 11) {
                    get_code.visibility = View.VISIBLE
                } else {
                    get_code.visibility = View.GONE
                }

                btn_login.isEnabled=phoneNumber.length == 11 && vCode.length == 4
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

    }


    // If the box is unchecked, confirming the dialog ticks it and goes on as a ticked box does:
    // initSdk runs before the chosen flow, then "is_agree" is stored.
    private fun checkIsAgree() {
        if (!cb_agree.isChecked) {
            KKDialogUtils.showAgreementDialog(
                this,
                "提示",
                object : KKDialogUtils.DialogBottomListener {
                    override fun sendConfirm() {
                        cb_agree.isChecked= true
                        checkIsAgree()
                    }
                },
                "我知道了",
                "同意"
            )
        } else {
            // Runs only once agreement is confirmed, and before either login flow starts.
            MyApp.instance().initSdk()
            if (login_type == "phone") {
                loginAction()
            } else {
                wxLogin()
            }
            // Both flows continue in asynchronous callbacks, so this flag is written before any of
            // them completes.
            SPUtils.put("is_agree", true)
        }
    }

    private fun loginAction() {
        // Still checked here because loginAction can be reached through the dialog path whatever
        // the button state.
        if (TextUtils.isEmpty(edt_phone_number.text.toString())) {
            ToastUtils.showInfo(this@PhoneLoginActivity, "请输入手机号")
            return
        }
        if (TextUtils.isEmpty(edt_code.text.toString())) {
            ToastUtils.showInfo(this@PhoneLoginActivity, "请输入验证码")
            return
        }

        if (isClick) {
            isClick = false

            // Saved before verification so that initData pre-fills the number next time, even if
            // this login fails.
            SPUtils.put("user_phone", edt_phone_number.text.toString())
            CommonWay.checkYiDun(Constant.CONSTANT_KEY.PRODUCT_BUSINESS_ID, object : ListenerResult<String> {
                override fun result(token: String) {
                    // A token equal to "no_start" passes this check but is sent to the presenter
                    // as an empty riseToken.
                    if (JudgeUtil.valid(token)) {

                        getPresenter().login(
                            edt_phone_number.text.toString(),
                            edt_code.text.toString(),
                            "SMSCODELOGIN",
                            "",
                            if (token == "no_start") "" else token
                        )
                    } else {
                        // A failed check lets the user tap again.
                        isClick = true
                    }
                }
            })

        }

    }

    private fun wxLogin() {
        // Unlike the phone path, there is no isClick guard here, so repeated taps each start a
        // check.
        CommonWay.checkYiDun(Constant.CONSTANT_KEY.PRODUCT_BUSINESS_ID, object : ListenerResult<String> {
            override fun result(token: String) {
                if (JudgeUtil.valid(token)) {
                    UMShareAPI.get(this@PhoneLoginActivity).getPlatformInfo(this@PhoneLoginActivity,
                        SHARE_MEDIA.WEIXIN, object : UMAuthListener {
                            override fun onComplete(platform: SHARE_MEDIA, action: Int, data: MutableMap<String, String>) {
                                LogUtils.e("wxLogin = onComplete")

                                // Kept even if the uid check below fails, so a later loginResult
                                // could still read it.
                                wxInfoData = data
                                if(!TextUtils.isEmpty(data.get("uid").toString())) {

                                    // Only the uid is sent, as thirdpartyId, with client "WECHAT"
                                    // and platform "OFFICIAL". The icon, sex, name and deviceId go
                                    // as empty strings.
                                    getPresenter().thirdpartylogin(
                                        "",
                                        "",
                                        "",
                                        "WECHAT",
                                        data.get("uid").toString(),
                                        "OFFICIAL",
                                        "",
                                        if (token == "no_start") "" else token
                                    )
                                }

                            }

                            override fun onCancel(platform: SHARE_MEDIA, action: Int) {
                                LogUtils.e("wxLogin = onCancel")
                            }

                            override fun onError(platform: SHARE_MEDIA, action: Int, throwable: Throwable) {
                                // An error message containing "2008" gets the install-WeChat
                                // prompt. Any other error shows its raw message.
                                if (throwable.message.toString().contains("2008"))
                                    ToastUtils.showInfo(
                                        this@PhoneLoginActivity,
                                        "当前设备未安装微信，请安装后重试"
                                    )
                                else ToastUtils.showInfo(
                                    this@PhoneLoginActivity,
                                    "登陆失败：${throwable.message}"
                                )

                                LogUtils.e("wxLogin = onError")
                            }

                            override fun onStart(platform: SHARE_MEDIA) {
                                LogUtils.e("wxLogin = onStart")
                            }

                        })
                }
            }
        })
    }


    override fun initData() {
        // Pre-fills the number saved by loginAction, or leaves the field empty if none was saved.
        edt_phone_number.setText(SPUtils.getString("user_phone", ""))
        mQMUISpanTouchFixTextView.setMovementMethodDefault()
        mQMUISpanTouchFixTextView.text = KKStringUtils.getLoginH5LinkStr(this)
    }

    override fun loginResult(mToken: String) {

        // The token is stored first and the header is then read back from storage, so later
        // requests carry it. This has to come before getUserInRedisInfo.
        SPUtils.put("user_token", mToken)
        HttpConfig.addHeader("user_token", SPUtils.getString("user_token"))

        // Non-null only after the WeChat flow has run.
        if(wxInfoData != null){
            SPUtils.put("user_name", wxInfoData?.get("name").toString())
            SPUtils.put("icon_url", wxInfoData?.get("iconurl").toString())
        }

        // Passes an empty userId. The answer arrives in setUserInRedisInfo.
        getPresenter().getUserInRedisInfo("")

    }

    // Left empty; nothing on this screen reacts to it.
    override fun bindMobileResult() {

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_phone_login

    }

    // Returns true. onEvent below handles ImageCode, OpenSliderEvent and GetSlideDataEvent.
    override fun isHasBus(): Boolean {
        return true
    }

    override fun registerPresenter(): Class<LoginPresenter>? {
        return LoginPresenter::class.java
    }

    // 获取验证码
    override fun sendSmsResult() {
        ToastUtils.showToast(this, "验证码发送成功！")
        // Counts 60000 ms in 1000 ms ticks. onTick divides by whole seconds, so 42500 ms remaining
        // shows "42s后重发".
        mCountDownTime = CountDownTime(60000, 1000)
        mCountDownTime?.start()
        // Stays disabled until onFinish re-enables it.
        get_code.isEnabled = false
    }

    override fun showErrorMsg(msg: String) {
        // Resetting the guard lets the user tap login again after a server-reported error.
        isClick = true
        ToastUtils.showInfo(this@PhoneLoginActivity, msg)
    }

    override fun showLoading() {
        LoadingUtils.showLoading(this)
    }

    override fun hideLoading() {
        LoadingUtils.hideLoading()
    }

    override fun onEvent(event: BaseEventMap.BaseEvent?) {
        if (event is EventMap.ImageCode) {
            // The image-code input lands in the sessionId position, and sig and token stay empty.
            getPresenter().sendSms(edt_phone_number.text.toString(), "LOGIN", event.input)
        }
        if (event is BaseEventMap.OpenSliderEvent) {
            mShowAliyunVerifyDialog =
                KKDialogUtils.showAliyunVerifyDialog(this@PhoneLoginActivity, Constant.H5_URL.ALIYUN_IDENTIFYING)
                    .show()
        }
        if (event is EventMap.GetSlideDataEvent) {
            mShowAliyunVerifyDialog.dismiss()
            // The slider result arrives as JSON. It is parsed into aliyunyzBean, and its
            // sessionId, sig and token are forwarded.
            val bean = Gson().fromJson(event.data.toString(), aliyunyzBean::class.java)
            getPresenter().sendSms(edt_phone_number.text.toString(), "LOGIN", bean.sessionId, bean.sig, bean.token)
        }
    }

    // Left empty; this screen does not use the start-page result.
    override fun startPageResult(mStartPageBean: StartPageBean) {
    }

    override fun setHWGuiYin(data: String) {
    }

    override fun setUserInRedisInfo(mUserInfoRedis: UserInfoRedis) {

        // Each field is stored as its string form.
        SPUtils.put("user_id", mUserInfoRedis.userId.toString())
        SPUtils.put("sex", mUserInfoRedis.sex.toString())
        SPUtils.put("login_effect", mUserInfoRedis.loginEffect.toString())
        SPUtils.put("icon_url", mUserInfoRedis.iconUrl.toString())
        // Posted before any navigation so that bus subscribers learn of the login.
        RxBusTools.getDefault().post(EventMap.LoginEvent())
        // Page values 1 to 5 each open one screen and close this one. Any other value leaves this
        // activity open.
        if (mUserInfoRedis.page == 1) {
            startActivity(Intent(this, CompleteUserInfoStepOneActivity::class.java))
            finish()
        } else if (mUserInfoRedis.page == 2) {
            startActivity(Intent(this, CompleteUserInfoStepTowActivity::class.java))
            finish()
        } else if (mUserInfoRedis.page == 3) {
            startActivity(Intent(this, CompleteUserInfoStepThreeActivity::class.java))
            finish()
        } else if (mUserInfoRedis.page == 4) {
            startActivity(Intent(this, BindPhoneActivity::class.java))
            finish()
        } else if (mUserInfoRedis.page == 5) {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }
    }

    // Left empty. The WeChat path continues only if loginResult is called.
    override fun thirdpartyloginResult(mLoginBean: LoginBean) {
    }

    override fun setUserInfoByToken(mUserInfoByTokenBean: UserInfoByTokenBean) {

    }


    //计时器
    inner class CountDownTime(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {
        override fun onFinish() {
            // The safe calls tolerate a view that is already gone when the timer fires.
            get_code?.isEnabled = true
            get_code?.text = "获取验证码"
        }

        override fun onTick(millisUntilFinished: Long) {
            get_code?.text = "" + millisUntilFinished / 1000 + "s后重发"
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops the ticks from touching get_code after the screen is destroyed.
        mCountDownTime?.cancel()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards the result to UMShareAPI so that it can complete the WeChat authorization
        // started in wxLogin.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }
}

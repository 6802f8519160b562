/*
 * Runs the login screen: it keeps phone one-tap login and WeChat login behind an agreement
 * checkbox, then hands the resulting tokens to the presenter. A button click sets login_type, and
 * checkIsAgree either asks for agreement or starts the SDKs and the chosen flow. Phone login
 * prefetches the number, shows the one-tap page and passes the token to presenter.quickLogin.
 * WeChat login gets a check token, fetches the WeChat profile and calls presenter.thirdpartylogin.
 * On success, loginResult saves the token and requests user info, and setUserInRedisInfo opens the
 * next screen; bus events from isHasBus feed extra steps into the same presenter calls.
 */
package com.mivobex.lailiao.module.login

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import com.caldalor.library.base.BaseEventMap
import com.caldalor.library.http.HttpConfig
import com.caldalor.library.net.ListenerResult
import com.caldalor.library.utils.JudgeUtil
import com.caldalor.library.utils.LogUtils
import com.caldalor.library.utils.SPUtils
import com.caldalor.library.utils.ToastUtils
import com.netease.nis.quicklogin.QuickLogin
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener
import com.mivobex.lailiao.MyApp
import com.mivobex.lailiao.R
import com.mivobex.lailiao.base.BaseMvpActivity
import com.mivobex.lailiao.common.CommonWay
import com.mivobex.lailiao.common.Constant.CONSTANT_KEY
import com.mivobex.lailiao.domin.LoginBean
import com.mivobex.lailiao.domin.StartPageBean
import com.mivobex.lailiao.domin.UserInfoByTokenBean
import com.mivobex.lailiao.domin.UserInfoRedis
import com.mivobex.lailiao.event.EventMap.DownloadPicEvent
import com.mivobex.lailiao.event.EventMap.KickedOfflineEvent
import com.mivobex.lailiao.event.EventMap.LoginEvent
import com.mivobex.lailiao.event.EventMap.OneKeyLoginEvent
import com.mivobex.lailiao.event.EventMap.OtherPhoneLoginEvent
import com.mivobex.lailiao.event.EventMap.UpLoadFileEvent
import com.mivobex.lailiao.event.EventMap.loginDealEvent
import com.mivobex.lailiao.module.main.MainActivity
import com.mivobex.lailiao.util.AppAnalyticsExt
import com.mivobex.lailiao.util.AppChannelUtil
import com.mivobex.lailiao.util.DeviceUuidFactory
import com.mivobex.lailiao.util.KKStringUtils
import com.mivobex.lailiao.util.KkOssUtil
import com.mivobex.lailiao.util.LoadingUtils
import com.mivobex.lailiao.view.KKDialogUtils
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareConfig
import com.umeng.socialize.bean.SHARE_MEDIA
import kotlinx.android.synthetic.main.activity_login.*

/**
 * 登录
 */
class LoginActivity : BaseMvpActivity<LoginContract.IPresenter>(), LoginContract.IView {

    override fun getLayoutId(): Int {
        return R.layout.activity_login
    }

    var type = 0

    // WeChat profile map from the last successful WeChat authorization; the UpLoadFileEvent
    // handler and loginResult read it, and it stays null for phone login, so their WeChat branches
    // are skipped.
    var wxInfoData: MutableMap<String, String>? = null

    // Either "phone" or "wx"; the two login buttons set it before checkIsAgree reads it, and
    // OtherPhoneLoginEvent puts it back to "phone".
    private var login_type = "phone"

    override fun isHasBus(): Boolean {
        return true
    }

    override fun registerPresenter(): Class<LoginPresenter>? {
        return LoginPresenter::class.java
    }


    // Assigned in initView; onDestroy and the LoginEvent handler call quitActivity on it, so both
    // need initView to have run first.
    lateinit var mQuickLogin: QuickLogin

    override fun initView() {
        super.initView()
        mQuickLogin = QuickLogin.getInstance(this, CONSTANT_KEY.ONE_KEY_APP_ID)
        phone_login.setOnClickListener {
            login_type = "phone"
            checkIsAgree()
        }
        img_wx_login.setOnClickListener {
            login_type = "wx"
            checkIsAgree()
        }
        tv_change_phone.setOnClickListener {
            startActivity(Intent(this, PhoneLoginActivity::class.java))
        }
        // Only channels whose id contains "oppo" or "vivo" record the flag, and unticking the box
        // never clears it.
        cb_agree.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked && (AppChannelUtil.getChannelId().contains("oppo") || AppChannelUtil.getChannelId().contains("vivo"))) {
                SPUtils.put("oppo_check", true)
            }
        }
        // The key is the stored user_id followed by "all_task_finish", and it defaults to true
        // when missing; for user_id "42" the key read is "42all_task_finish".
        SPUtils.put("every_day_first", SPUtils.getBoolean(SPUtils.getString("user_id") + "all_task_finish", true))
    }

    // Works in two steps: prefetch the number, then open the one-tap page. Loading stays visible
    // after a token arrives until the presenter answers through showErrorMsg or
    // setUserInRedisInfo. Null tokens become empty strings, and the third argument is sent empty.
    private fun onePassLogin() {
        showLoading()
        mQuickLogin.prefetchMobileNumber(object : QuickLoginPreMobileListener() {
            override fun onGetMobileNumberSuccess(token: String?, mobileNumber: String?) {
                LogUtils.e("GetMobileNumberSuccess：mobileNumber：$mobileNumber")
                // The UI config is set before onePass so that the authorization page is built with
                // it.
                mQuickLogin.setUnifyUiConfig(QuickLoginUiConfig.getUiConfig(this@LoginActivity, mQuickLogin))
                mQuickLogin.onePass(object : QuickLoginTokenListener() {
                    override fun onGetTokenSuccess(ydToken: String?, accessCode: String?) {
                        presenter.quickLogin(accessCode ?: "", ydToken ?: "", "")
                    }

                    override fun onGetTokenError(ydToken: String?, msg: String?) {
                        LogUtils.e("GetTokenError：$msg")
                        hideLoading()
                    }
                })
            }

            // If the number cannot be prefetched, the user falls back to the SMS phone login
            // screen.
            override fun onGetMobileNumberError(token: String?, message: String?) {
                LogUtils.e("GetMobileNumberError：$message")
                hideLoading()
                //开通一键登陆失败，跳转验证码登陆
                startActivity(Intent(this@LoginActivity, PhoneLoginActivity::class.java))
            }
        })
    }

    // When the box is unticked, confirming the dialog ticks it and calls this method again, so the
    // ticked branch runs exactly once. initSdk runs before either login flow starts, and
    // "is_agree" is stored after the flow has been started.
    private fun checkIsAgree() {
        if (!cb_agree.isChecked) {
            KKDialogUtils.showAgreementDialog(this, "提示", object : KKDialogUtils.DialogBottomListener {
                override fun sendConfirm() {
                    Log.e("wwwwwwwwwwwwwwwwwwwww", "checkIsAgree sendConfirm==")
                    cb_agree.isChecked = true
                    // Agreeing goes on as a ticked box does: SDKs first, then the chosen flow.
                    checkIsAgree()
                }

            }, "我知道了", "同意")

        } else {
            //直接执行后续动作
            MyApp.instance().initSdk()
            if (login_type == "phone") {
                onePassLogin()
            } else {
                wxLogin()
            }
            SPUtils.put("is_agree", true)

        }
    }

    // Goes on only when checkYiDun hands back a token that JudgeUtil.valid accepts. A token equal
    // to "no_start" is sent as an empty string. After authorization, only the uid is sent; avatar,
    // gender, name and device id are left empty here.
    private fun wxLogin() {
        CommonWay.checkYiDun(CONSTANT_KEY.PRODUCT_BUSINESS_ID, object : ListenerResult<String> {
            override fun result(token: String) {
                if (JudgeUtil.valid(token)) {

                    UMShareAPI.get(this@LoginActivity).getPlatformInfo(this@LoginActivity, SHARE_MEDIA.WEIXIN, object : UMAuthListener {
                        override fun onStart(platform: SHARE_MEDIA) {
                            LogUtils.e("wxLogin = onStart")
                        }

                        override fun onComplete(platform: SHARE_MEDIA, action: Int, data: MutableMap<String, String>) {
                            LogUtils.e("wxLogin = onComplete$data")
                            wxInfoData = data

                            // The request is sent only when the uid text is non-empty.
                            if (!TextUtils.isEmpty(wxInfoData!!["uid"].toString())) {
                                presenter.thirdpartylogin("", "", "", "WECHAT", wxInfoData!!["uid"].toString(), "OFFICIAL", "", if (token == "no_start") "" else token)

                            }

                        }

                        override fun onError(platform: SHARE_MEDIA, action: Int, throwable: Throwable) {
                            // An error message containing "2008" is shown as the "WeChat not
                            // installed" toast; any other error shows its own message.
                            if (throwable.message.toString().contains("2008")) {
                                ToastUtils.showInfo(this@LoginActivity, "当前设备未安装微信，请安装后重试")
                            } else {
                                ToastUtils.showInfo(this@LoginActivity, "登陆失败：${throwable.message}")
                            }
                            LogUtils.e("wxLogin = onError")
                        }

                        override fun onCancel(platform: SHARE_MEDIA, action: Int) {
                            LogUtils.e("wxLogin = onCancel")
                        }

                    })

                }
            }
        })

    }

    // The UMShare config is set here, before wxLogin can call getPlatformInfo. The agreement text
    // with its links goes into the span text view.
    override fun initData() {
        val umShareConfig = UMShareConfig()
        umShareConfig.isNeedAuthOnGetUserInfo(true)
        UMShareAPI.get(this).setShareConfig(umShareConfig)

        mQMUISpanTouchFixTextView.setMovementMethodDefault()
        mQMUISpanTouchFixTextView.text = KKStringUtils.getLoginH5LinkStr(this)
        try {
            // An extra "type" of 1 shows the signed-in-elsewhere dialog. If there are no extras,
            // the thrown exception is swallowed and nothing is shown.
            if (intent.extras!!.getInt("type") == 1) {
                KKDialogUtils.showSingleDialog(this, "您的账号在别处登陆，请您重新登陆","", "确定", object : KKDialogUtils.DialogBottomListener {
                    override fun sendConfirm() {
                    }
                })
            }
        } catch (e: Exception) {

        }
        AppAnalyticsExt.getInstance().clickAction(AppAnalyticsExt.LOGIN_PAGE_IN_SECOND)
    }

    // Each event type is checked by its own if, so a single event runs only its matching branch.
    override fun onEvent(event: BaseEventMap.BaseEvent?) {
        if (event is UpLoadFileEvent) {
            CommonWay.checkYiDun(CONSTANT_KEY.PRODUCT_BUSINESS_ID, object : ListenerResult<String> {
                override fun result(token: String) {
                    if (JudgeUtil.valid(token)) {

                        LogUtils.e("上传阿里云路径" + event.path)
                        if (wxInfoData != null) {
                            // Sends the full WeChat profile together with the uploaded path.
                            // Gender "女" maps to "FEMALE" and anything else maps to "MALE"; the
                            // device id comes from getIMEI.
                            presenter.thirdpartylogin(event.path, if (wxInfoData!!["gender"].toString() == "女") "FEMALE" else "MALE", wxInfoData!!["name"].toString(), "WECHAT", wxInfoData!!["uid"].toString(), "OFFICIAL", getIMEI(this@LoginActivity)!!, if (token == "no_start") "" else token)
                        }


                    }
                }
            })

        }
        if (event is DownloadPicEvent) {
            // Uploads the downloaded picture's local file path through KkOssUtil, with 0 as the
            // second argument.
            KkOssUtil(this@LoginActivity).upLoadFile(event.file.path, 0)
        }
        if (event is LoginEvent) {
            mQuickLogin.quitActivity()
            this@LoginActivity.finish()
        }
        if (event is OtherPhoneLoginEvent) {
            login_type = "phone"
            startActivity(Intent(this@LoginActivity, PhoneLoginActivity::class.java))
        }
        if (event is KickedOfflineEvent) {
        }


        // Repeats quickLogin with the access code and token carried by the event, and adds a fresh
        // check token, with "no_start" sent as empty.
        if (event is OneKeyLoginEvent) {
            CommonWay.checkYiDun(CONSTANT_KEY.PRODUCT_BUSINESS_ID, object : ListenerResult<String> {
                override fun result(token: String) {
                    if (JudgeUtil.valid(token)) {
                        showLoading()
                        presenter.quickLogin(event.accessCode, event.ydToken, if (token == "no_start") "" else token)
                    }
                }
            })

        }
        // On oppo and vivo channels it fetches device ids and records the same "oppo_check" flag
        // that ticking the checkbox sets.
        if (event is loginDealEvent) {
            if (AppChannelUtil.getChannelId().contains("oppo") || AppChannelUtil.getChannelId().contains("vivo")) {
                MyApp.instance().getDeviceIds()
                SPUtils.put("oppo_check", true)
            }
        }
    }

    override fun bindMobileResult() {
    }

    override fun sendSmsResult() {
    }

    override fun setHWGuiYin(data: String) {
    }

    override fun startPageResult(mStartPageBean: StartPageBean) {
    }

    override fun thirdpartyloginResult(mLoginBean: LoginBean) {
    }

    protected override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // The activity result is passed to UMShareAPI so that the WeChat authorization started in
        // wxLogin can report back to its UMAuthListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    // Ignores the context and returns the device UUID as a string.
    fun getIMEI(context: Context): String? {
        return DeviceUuidFactory.getUuid().toString()
    }

    override fun setUserInfoByToken(mUserInfoByTokenBean: UserInfoByTokenBean) {
        SPUtils.put("dy_id", mUserInfoByTokenBean.dyId)
        SPUtils.put("user_id", mUserInfoByTokenBean.userId)
        SPUtils.put("sex", mUserInfoByTokenBean.sex)
    }

    // The token is stored first, then read back from SPUtils into the HTTP header, so the
    // getUserInRedisInfo request that follows carries it. The WeChat name and avatar are saved
    // only after a WeChat login.
    override fun loginResult(mToken: String) {
        // 保存token
        SPUtils.put("user_token", mToken)
        HttpConfig.addHeader("user_token", SPUtils.getString("user_token"))
        if (wxInfoData != null) {
            SPUtils.put("user_name", wxInfoData!!["name"].toString())
            SPUtils.put("icon_url", wxInfoData!!["iconurl"].toString())
        }
        presenter.getUserInRedisInfo("")
    }

    // Hides the loading started by the login request, then stores the user fields before choosing
    // where to go next.
    override fun setUserInRedisInfo(mUserInfoRedis: UserInfoRedis) {
        hideLoading()
        SPUtils.put("user_id", mUserInfoRedis.userId.toString())
        SPUtils.put("sex", mUserInfoRedis.sex.toString())
        SPUtils.put("login_effect", mUserInfoRedis.loginEffect.toString())
        // 按返回的页面跳转到对应步骤
        if (mUserInfoRedis.page == 1) {
            startActivity(Intent(this@LoginActivity, CompleteUserInfoStepOneActivity::class.java))
            finish()
        } else if (mUserInfoRedis.page == 2) {
            startActivity(Intent(this@LoginActivity, CompleteUserInfoStepTowActivity::class.java))
            finish()
        } else if (mUserInfoRedis.page == 3) {
            startActivity(Intent(this@LoginActivity, CompleteUserInfoStepThreeActivity::class.java))
            finish()
        } else if (mUserInfoRedis.page == 4) {
            startActivity(Intent(this@LoginActivity, BindPhoneActivity::class.java))
            finish()
        } else if (mUserInfoRedis.page == 5) {
            startActivity(Intent(this@LoginActivity, MainActivity::class.java))
            finish()
        }

    }


    // Any presenter error shows a toast and ends the loading, so a failed login does not leave the
    // spinner on screen.
    override fun showErrorMsg(msg: String) {
        ToastUtils.showInfo(this@LoginActivity, msg)
        hideLoading()
    }

    override fun showLoading() {
        LoadingUtils.showLoading(this)
    }

    override fun hideLoading() {
        LoadingUtils.hideLoading()
    }

    // Ends the one-tap page and hides any loading that is still showing when the screen closes.
    override fun onDestroy() {
        super.onDestroy()
        mQuickLogin.quitActivity()
        hideLoading()
    }

}

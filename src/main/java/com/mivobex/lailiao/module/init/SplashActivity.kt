/*
 * Runs the launch screen and decides where the user goes next. On first launch a privacy dialog
 * must be accepted before anything is requested. getDeviceId then sets the device header, may
 * create the quick-login instance and asks the presenter for the start page. startPageResult shows
 * the page and schedules a timer, and either that timer or a tap on the button calls login().
 * login() fetches the user record for an existing session or tries one-tap login; the presenter
 * callbacks then store the token and profile fields in SPUtils and route by page number before
 * finishing.
 */
package com.mivobex.lailiao.module.init

import android.content.Intent
import android.text.TextUtils
import com.caldalor.library.base.BaseEventMap
import com.caldalor.library.http.HttpConfig
import com.caldalor.library.net.ListenerResult
import com.caldalor.library.utils.CommonUtils
import com.caldalor.library.utils.JudgeUtil
import com.caldalor.library.utils.LogUtils
import com.caldalor.library.utils.SPUtils
import com.caldalor.library.widget.view.setOnClickListener2
import com.netease.nis.quicklogin.QuickLogin
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener
import com.mivobex.lailiao.MyApp
import com.mivobex.lailiao.R
import com.mivobex.lailiao.base.BaseMvpActivity
import com.mivobex.lailiao.call.trtccalling.CallUtils
import com.mivobex.lailiao.common.CommonWay
import com.mivobex.lailiao.common.Constant
import com.mivobex.lailiao.domin.LoginBean
import com.mivobex.lailiao.domin.StartPageBean
import com.mivobex.lailiao.domin.UserInfoByTokenBean
import com.mivobex.lailiao.domin.UserInfoRedis
import com.mivobex.lailiao.event.EventMap
import com.mivobex.lailiao.module.CommonWebActivity
import com.mivobex.lailiao.module.login.BindPhoneActivity
import com.mivobex.lailiao.module.login.CompleteUserInfoStepOneActivity
import com.mivobex.lailiao.module.login.CompleteUserInfoStepThreeActivity
import com.mivobex.lailiao.module.login.CompleteUserInfoStepTowActivity
import com.mivobex.lailiao.module.login.LoginActivity
import com.mivobex.lailiao.module.login.LoginContract
import com.mivobex.lailiao.module.login.LoginPresenter
import com.mivobex.lailiao.module.login.PhoneLoginActivity
import com.mivobex.lailiao.module.login.QuickLoginUiConfig
import com.mivobex.lailiao.module.main.MainActivity
import com.mivobex.lailiao.module.personal.RechargeActivity
import com.mivobex.lailiao.module.personal.YoungModelActivity
import com.mivobex.lailiao.util.AppAnalyticsExt
import com.mivobex.lailiao.util.AppChannelUtil
import com.mivobex.lailiao.util.FuDeviceUtils
import com.mivobex.lailiao.util.ImageLoaderManager
import com.mivobex.lailiao.util.LoadingUtils
import com.mivobex.lailiao.view.KKDialogUtils
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import kotlinx.android.synthetic.main.activity_splash.*
import java.util.Timer
import java.util.TimerTask

/**
 * Acts as LoginContract.IView for LoginPresenter; sendSmsResult, setHWGuiYin, bindMobileResult,
 * setUserInfoByToken and thirdpartyloginResult have empty bodies, so those results change nothing
 * on this screen.
 */
class SplashActivity : BaseMvpActivity<LoginContract.IPresenter>(), LoginContract.IView {

    /**
     * Set by a tap. startPageResult reads it to skip scheduling the timer, and setUserInRedisInfo
     * reads it to decide whether to follow the start page's link.
     */
    var isClickButton = false
    /**
     * A java.util.Timer cannot schedule again after cancel(), which would throw
     * IllegalStateException. startPageResult therefore schedules only while isClickButton is
     * false, because a tap has already cancelled this timer.
     */
    var mTimer: Timer = Timer()
    /**
     * Created only in getDeviceId(true) when no session exists, so the code outside the SDK
     * callbacks checks isInitialized before each use.
     */
    lateinit var mQuickLogin: QuickLogin
    /**
     * Holds the WeChat profile map from wxLogin; loginResult copies its name and iconurl only if
     * this was set.
     */
    lateinit var wxInfoData: Map<String, String>
    private lateinit var mTimerTask: TimerTask
    /**
     * Assigned in startPageResult; setUserInRedisInfo checks isInitialized because the user record
     * can arrive before the start page.
     */
    lateinit var mStartPageBean: StartPageBean

    private var brand: String? = null
    private var deviceName: String? = null
    private var model: String? = null
    /**
     * Brand, device name and model are joined into the "model" request header in getDeviceId.
     */
    private var deviceStr: String? = null

    override fun initView() {
        super.initView()
        // Cancelling the timer here stops the scheduled task from calling login() a second time
        // after the tap.
        img_button.setOnClickListener2 {
            showLoading()
            isClickButton = true
            mTimer.cancel()
            login()
        }
    }

    // 判断是否登录
    private fun login() {
        // Clears the spinner shown by the tap; the quick-login success path shows it again just
        // before the network call.
        hideLoading()
        if (CommonWay.isLogin()) {
            // 不用跳登录页直接拿用户信息
            getPresenter().getUserInRedisInfo("")
        } else {
            // On a first launch the instance was never created, because getDeviceId ran with false
            // after the dialog, so that user goes straight to LoginActivity.
            if (this::mQuickLogin.isInitialized) {
                //一键登录
                mQuickLogin.prefetchMobileNumber(object : QuickLoginPreMobileListener() {
                    override fun onGetMobileNumberSuccess(token: String?, mobileNumber: String?) {
                        // 预取号成功，用户该场景下可以进行的操作
                        LogUtils.e("GetMobileNumberSuccess：mobileNumber：$mobileNumber")
                        // The UI config is set before onePass so the authorization page opens with
                        // the app's layout.
                        mQuickLogin.setUnifyUiConfig(QuickLoginUiConfig.getUiConfig(this@SplashActivity,mQuickLogin))
                        mQuickLogin.onePass(object : QuickLoginTokenListener() {
                            override fun onGetTokenSuccess(ydToken: String?, accessCode: String?) {
                                // 取号成功，用授权码登录
                                showLoading()
                                // Null codes become empty strings, and the third argument is left
                                // empty, unlike the OneKeyLoginEvent path, which passes a YiDun
                                // token.
                                getPresenter().quickLogin(accessCode ?: "", ydToken ?: "", "")
                            }

                            // A failure to get the token ends the same way as a failed prefetch:
                            // LoginActivity opens and the splash screen closes.
                            override fun onGetTokenError(ydToken: String?, msg: String?) {
                                LogUtils.e("GetTokenError：$msg")
                                hideLoading()
                                startActivity(Intent(this@SplashActivity, LoginActivity::class.java))
                                finish()
                            }
                        })
                    }

                    override fun onGetMobileNumberError(token: String?, message: String?) {
                        // 预取号失败，用户该场景下可以进行的操作
                        LogUtils.e("GetMobileNumberError：$message")
                        hideLoading()
                        startActivity(
                            Intent(
                                this@SplashActivity,
                                LoginActivity::class.java
                            )
                        )
                        finish()
                    }

                })
            } else {
                startActivity(
                    Intent(
                        this@SplashActivity,
                        LoginActivity::class.java
                    ))
                finish()
            }
        }
    }

    override fun initData() {
        // is_first_app is written true only when the dialog is accepted, so true means consent was
        // given on an earlier launch. Only that case passes true and allows quick login.
        if (SPUtils.getBoolean("is_first_app", false)) {
            getDeviceId(true)
        } else {
            val msg = ("欢迎使用" + CommonUtils.getAppName() + "App")
            KKDialogUtils.showPrivacyPolicyDialog(this, "", msg,
                    object : KKDialogUtils.DialogDoubleBottomListener{
                        override fun sendConfirm() {
                            SPUtils.put("is_first_app", true)
                            getDeviceId(false)
                        }

                        override fun sendCancel() {
                            // Refusing consent closes the screen before any start-page request or
                            // device header is sent.
                            finish()
                        }
                    },
                    "不同意",
                    "同意并继续"
            )
        }
        // The task is only created here. It is scheduled in startPageResult, which can run only
        // after getDeviceId, so no automatic login() fires before consent.
        mTimerTask = object : TimerTask() {
            override fun run() {
                // The Timer fires on its own thread; login() is handed to the main thread. A button
                // click cancels the timer first, so only one of the two paths reaches login().
                runOnUiThread { login() }
            }
        }
        CallUtils.openVideoView(this)
    }

    /**
     * Creates quick login only when oneKeyLogin is true and no session exists, then sets the
     * header, starts the SDK for an existing session and requests the start page.
     */
    fun getDeviceId(oneKeyLogin: Boolean) {
        if (oneKeyLogin) {
            // 启动前已同意协议且未登录时才初始化一键登录
            if (!CommonWay.isLogin()) {
                mQuickLogin = QuickLogin.getInstance(this@SplashActivity, Constant.CONSTANT_KEY.ONE_KEY_APP_ID)
            }
        }

        brand = FuDeviceUtils.getBrand()
        deviceName = FuDeviceUtils.getDeviceName()
        model = FuDeviceUtils.getModel()
        // A null part prints as "null" in the template. Brand "X", a null device name and model
        // "Z" give "Brand:X/DeviceName:null/Model:Z".
        deviceStr = "Brand:$brand/DeviceName:$deviceName/Model:$model"
        // The header is added before startPage, so that request and every later one carry it.
        HttpConfig.addHeader("model", deviceStr)

        if (CommonWay.isLogin()) {
            MyApp.instance().initSdk()
        }
        getPresenter().startPage()
    }

    /**
     * Each event type is checked with its own if, and each matching branch runs.
     */
    override fun onEvent(event: BaseEventMap.BaseEvent?) {
        if (event is EventMap.WxLoginEvent) {
            wxLogin()
        }
        if (event is EventMap.OtherPhoneLoginEvent) {
            // The splash screen is not finished here, so it stays beneath the phone login screen.
            startActivity(Intent(this@SplashActivity, PhoneLoginActivity::class.java))
        }
        if (event is EventMap.GoMainVip) {
            startActivity(Intent(this@SplashActivity, LoginActivity::class.java))
            finish()
        }
        if (event is EventMap.LoginEvent) {
            // Closes any open quick-login page and then the splash screen.
            if (this::mQuickLogin.isInitialized) {
                mQuickLogin.quitActivity()
            }
            finish()
        }
        if (event is EventMap.OneKeyLoginEvent) {
            // Continues only with a token that passes JudgeUtil.valid. The value "no_start" is
            // sent as "", and any other valid value is sent unchanged.
            CommonWay.checkYiDun(Constant.CONSTANT_KEY.PRODUCT_BUSINESS_ID, object : ListenerResult<String> {
                override fun result(token: String) {
                    if (JudgeUtil.valid(token)) {
                        showLoading()
                        getPresenter().quickLogin(
                                event.accessCode,
                                event.ydToken,
                                if (token == "no_start") "" else token)
                    }
                }
            })
        }
    }

    override fun loginResult(mToken: String) {
        // The token is saved and then read back from SPUtils into the header, so the following
        // user-info request is sent with it.
        SPUtils.put("user_token", mToken)
        HttpConfig.addHeader("user_token", SPUtils.getString("user_token"))

        if (this::wxInfoData.isInitialized) {
            SPUtils.put("user_name", "${wxInfoData["name"]}")
            SPUtils.put("icon_url", "${wxInfoData["iconurl"]}")
        }
        // getDeviceIds runs only when the channel id contains neither "oppo" nor "vivo". A channel
        // "huawei_store" calls it, while "oppo_store" skips it.
        if (!AppChannelUtil.getChannelId().contains("oppo")&&!AppChannelUtil.getChannelId().contains("vivo")){
            MyApp.instance().getDeviceIds()
        }
        // This is the same call as the logged-in branch of login(), so both paths meet in
        // setUserInRedisInfo.
        getPresenter().getUserInRedisInfo("")
    }

    // 微信登录
    private fun wxLogin() {
        CommonWay.checkYiDun(Constant.CONSTANT_KEY.PRODUCT_BUSINESS_ID, object : ListenerResult<String> {
            override fun result(token: String) {
                // When the YiDun token fails the check, nothing further happens and WeChat
                // authorization is not started.
                if (JudgeUtil.valid(token)) {
                    UMShareAPI.get(this@SplashActivity)
                            .getPlatformInfo(
                                    this@SplashActivity, SHARE_MEDIA.WEIXIN, object : UMAuthListener {
                                override fun onComplete(
                                        platform: SHARE_MEDIA,
                                        action: Int,
                                        data: MutableMap<String, String>
                                ) {
                                    LogUtils.e("wxLogin = onComplete" + data)
                                    wxInfoData = data
                                    // An empty uid ends the flow here with no request.
                                    if (TextUtils.isEmpty("${wxInfoData["uid"]}")) {

                                    } else {
                                        // Sends the literal types WECHAT and OFFICIAL, the WeChat
                                        // uid, and the YiDun token, with "no_start" mapped to "".
                                        getPresenter().thirdpartylogin(
                                                "",
                                                "", "", "WECHAT",
                                                "${wxInfoData["uid"]}",
                                                "OFFICIAL",
                                                "",
                                                if (token == "no_start") "" else token)

                                    }
                                }

                                // Cancelling only logs, and the splash screen stays open.
                                override fun onCancel(platform: SHARE_MEDIA, action: Int) {
                                    LogUtils.e("wxLogin = onCancel")
                                }

                                override fun onError(platform: SHARE_MEDIA, action: Int, throwable: Throwable) {
                                    // showErrorMsg also sends the user to LoginActivity and
                                    // finishes, so a WeChat error leaves this screen.
                                    showErrorMsg("${throwable.message}")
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

    override fun setUserInRedisInfo(mUserInfoRedis: UserInfoRedis) {
        // Stored as a string, as are the other SPUtils fields written here.
        SPUtils.put("login_effect", "${mUserInfoRedis.loginEffect}")

        // Pages 1 to 4 open a profile step or phone binding, and 5 opens the main flow. Any other
        // value opens nothing, yet the screen still finishes below.
        when (mUserInfoRedis.page) {
            // 跳补充页
            1 -> startActivity(Intent(this@SplashActivity, CompleteUserInfoStepOneActivity::class.java))
            2 -> startActivity(Intent(this@SplashActivity, CompleteUserInfoStepTowActivity::class.java))
            3 -> startActivity(Intent(this@SplashActivity, CompleteUserInfoStepThreeActivity::class.java))
            4 -> startActivity(Intent(this@SplashActivity, BindPhoneActivity::class.java))
            //跳主页
            5 -> {
                // user_id and sex are stored only when userId is non-empty.
                if (!TextUtils.isEmpty(mUserInfoRedis.userId)) {
                    SPUtils.put("user_id", "${mUserInfoRedis.userId}")
                    SPUtils.put("sex", "${mUserInfoRedis.sex}")
                }
                val mainActivityIntent = Intent(this@SplashActivity, MainActivity::class.java)
                // A tap before the start page arrived has no target: it opens the default screen.
                if (isClickButton && this::mStartPageBean.isInitialized) {
                    val toUrl = "${mStartPageBean.hrefUrl}"
                    // For example, "MessageListPage" opens MainActivity on indexTab 2, and
                    // "WebPage" opens MainActivity with the web page above it. The three empty
                    // cases and any unmatched type open nothing before finishing.
                    when (mStartPageBean.hrefType) {
                        "HomePage" -> {
                            startActivity(mainActivityIntent)
                        }
                        "PersonalDetailsPage" -> {
                        }
                        "EditUserInfopage" -> {
                        }
                        "PrivateChatPage" -> {
                        }
                        "GoldCoinRechargePage" -> {
                            startActivity(
                                Intent(
                                    this@SplashActivity,
                                    RechargeActivity::class.java
                                )
                            )
                        }
                        "WebPage" -> {
                            startActivity(mainActivityIntent)
                            CommonWebActivity.loadUrl(this@SplashActivity, toUrl, false)
                        }
                        "MessageListPage" -> {
                            mainActivityIntent.putExtra("indexTab", 2)
                            startActivity(mainActivityIntent)
                        }
                    }
                } else {
                    // When young_flag is set, the young-mode screen opens in "check" mode instead
                    // of the main screen.
                    if (SPUtils.getBoolean("young_flag", false)) {
                        val intent = Intent(
                            this@SplashActivity,
                            YoungModelActivity::class.java
                        )
                        intent.putExtra("model", "check")
                        startActivity(intent)
                    } else {
                        startActivity(mainActivityIntent)
                    }
                }
                // Only page 5 closes the quick-login page here.
                if (this::mQuickLogin.isInitialized) {
                    mQuickLogin.quitActivity()
                }
            }
        }
        // Every page value, including an unmatched one, ends here: the spinner is hidden and the
        // splash screen closes.
        hideLoading()
        finish()
    }

    override fun setUserInfoByToken(mUserInfoByTokenBean: UserInfoByTokenBean) {
    }

    override fun startPageResult(data: StartPageBean) {
        mStartPageBean = data

        // The background and button images come from the start-page response.
        ImageLoaderManager.loadImage(this@SplashActivity, mStartPageBean.imageUrl, img_splash_bg)
        ImageLoaderManager.loadImage3(this@SplashActivity, mStartPageBean.buttonUrl, img_button)
        // Timer.schedule takes milliseconds, so durationTimeLong is the delay in ms before an
        // automatic login() if the button is not clicked. A click has already cancelled the timer.
        if (!isClickButton) mTimer.schedule(mTimerTask, mStartPageBean.durationTimeLong)

        // The three page flags from the response are copied into SPUtils as strings.
        SPUtils.put("dataPageFlag", "${data.dataPageFlag}")
        SPUtils.put("iconPageFlag", "${data.iconPageFlag}")
        SPUtils.put("mobilePageFlag", "${data.mobilePageFlag}")
    }

    override fun thirdpartyloginResult(mLoginBean: LoginBean) {
    }

    override fun showLoading() {
        LoadingUtils.showLoading(this)
    }

    override fun getLayoutId() = R.layout.activity_splash

    override fun isHasBus() = true

    override fun registerPresenter() = LoginPresenter::class.java

    override fun hideLoading() {
        LoadingUtils.hideLoading()
    }

    /**
     * Every presenter error ignores msg and falls back to LoginActivity, closing the splash
     * screen.
     */
    override fun showErrorMsg(msg: String) {
        hideLoading()
        startActivity(Intent(this@SplashActivity, LoginActivity::class.java))
        finish()
    }

    override fun sendSmsResult() {
    }

    override fun setHWGuiYin(data: String) {
    }

    override fun bindMobileResult() {
    }

    override fun onDestroy() {
        // super.onDestroy runs first; any exception from the cleanup below is logged and not
        // rethrown.
        try {
            super.onDestroy()
            mTimer.cancel()
            mTimerTask.cancel()
            if (this::mQuickLogin.isInitialized) {
                // The cached number is cleared and the quick-login page is closed only if quick
                // login was created.
                mQuickLogin.clearScripCache(this)
                mQuickLogin.quitActivity()
            }
            hideLoading()
            // Records the start-page analytics action when the screen is destroyed.
            AppAnalyticsExt.getInstance().clickAction(AppAnalyticsExt.START_PAGE_IN_SECOND)
        }catch (e:Exception){
            LogUtils.e(e)
        }
    }

}

/*
 * Declares the login screen's view and presenter pair. Each IPresenter method starts a
 * login-related request, and each IView callback takes back a result. Loading and error display
 * come from IBaseLoading. The activity calls presenter methods through getPresenter() and
 * implements IView to receive the outcome.
 */
package com.mivobex.lailiao.module.login

import com.caldalor.library.mvp.contract.IBaseLoading
import com.caldalor.library.mvp.contract.IPresenterContract
import com.mivobex.lailiao.domin.LoginBean
import com.mivobex.lailiao.domin.StartPageBean
import com.mivobex.lailiao.domin.UserInfoByTokenBean
import com.mivobex.lailiao.domin.UserInfoRedis

interface LoginContract {

    /**
     * The screen implements every callback here, even ones it leaves empty, because the interface
     * declares them all.
     */
    interface IView : IBaseLoading {
        fun sendSmsResult()
        fun bindMobileResult()
        fun loginResult(mToken: String)
        fun startPageResult(mStartPageBean: StartPageBean)
        fun setHWGuiYin(data: String)
        fun setUserInRedisInfo(mUserInfoRedis: UserInfoRedis)
        fun thirdpartyloginResult(mLoginBean: LoginBean)
        fun setUserInfoByToken(mUserInfoByTokenBean: UserInfoByTokenBean)
    }

    /**
     * Request side, obtained by the view through getPresenter().
     */
    interface IPresenter : IPresenterContract {

        /**
         * Every argument after mobile defaults to empty, so a caller passes only what its
         * verification step produced. The activity passes the image-code input as the third
         * positional argument (sessionId), or passes sessionId, sig and token after a slider
         * check.
         */
        fun sendSms(mobile: String,  type: String = "", sessionId: String = "", sig: String = "", token: String = "")

        fun quickLogin(accessToken: String, token: String, riseToken: String)

        fun login(mobile: String, code: String, loginWay: String, password: String, riseToken: String)

        fun bindMobile(mobile: String, code: String, userId: String)

        fun getUserInRedisInfo(userId: String)


        fun thirdpartylogin(
            iconKey: String, sex: String, username: String,
            thirdpartyClient: String, thirdpartyId: String,
            thirdpartyPlatformId: String,deviceId: String,riseToken: String,
        )

        fun findUserInfoByToken()


        fun startPage()

        fun userActivate()
        fun userActivateTwice()
        fun inviteControl()
        fun hWGuiYin(trackIdStr: String)

    }

}

/*
 * Each method fires one API request through NetUtil and maps the answer to one IView callback. The
 * calls that produce a token, quickLogin, login and thirdpartylogin, all end in loginResult, so
 * the screen has a single place to store the session. The activation and invite calls use a bare
 * NetCallback and report nothing to the screen.
 */
package com.mivobex.lailiao.module.login

import com.caldalor.library.mvp.contract.netCallback
import com.caldalor.library.net.NetCallback
import com.caldalor.library.net.NetHelper
import com.caldalor.library.net.NetUtil
import com.hcsd.eight.http.api.LotteryEightApi
import com.mivobex.lailiao.domin.LoginBean
import com.mivobex.lailiao.domin.StartPageBean
import com.mivobex.lailiao.domin.UserInfoByTokenBean
import com.mivobex.lailiao.domin.UserInfoRedis

/**
 * Runs the login requests and hands each answer to the screen; every failure goes to showErrorMsg.
 */
class LoginPresenter(private val mView: LoginContract.IView) : LoginContract.IPresenter {

    /**
     * Looked up on every call rather than held in a field.
     */
    private fun api() = NetHelper.getInstance().getApi(LotteryEightApi::class.java)

    // Answers with the session token, which the screen stores before loading the user info.
    private fun tokenCallback() = mView.netCallback<String> { mView.loginResult("$it") }

    /**
     * The slider result, sessionId, sig and token, is sent along with the number. A success
     * carries no data and only triggers sendSmsResult.
     */
    override fun sendSms(mobile: String, type: String, sessionId: String, sig: String, token: String) {
        NetUtil.getInstance().startNet(api()?.sendSms(mobile, type, sessionId, sig, token),
            mView.netCallback<Any> { mView.sendSmsResult() })
    }

    override fun quickLogin(accessToken: String, token: String, riseToken: String) {
        NetUtil.getInstance().startNet(api()?.quickLogin(accessToken, token, riseToken), tokenCallback())
    }

    override fun login(mobile: String, code: String, loginWay: String, password: String, riseToken: String) {
        NetUtil.getInstance().startNet(api()?.login(mobile, code, loginWay, password, riseToken), tokenCallback())
    }

    override fun bindMobile(mobile: String, code: String, userId: String) {
        NetUtil.getInstance().startNet(api()?.bindMobile(mobile, code, userId),
            mView.netCallback<Any> { mView.bindMobileResult() })
    }

    override fun getUserInRedisInfo(userId: String) {
        // A null body is dropped, so the screen is not told when the answer is empty.
        NetUtil.getInstance().startNet(api()?.getUserInRedisInfo(userId),
            mView.netCallback<UserInfoRedis> { it?.let(mView::setUserInRedisInfo) })
    }

    // The screens read the session from loginResult, the same as the other logins.
    override fun thirdpartylogin(
        iconKey: String, sex: String, username: String,
        thirdpartyClient: String, thirdpartyId: String,
        thirdpartyPlatformId: String, deviceId: String, riseToken: String,
    ) {
        NetUtil.getInstance().startNet(api()?.thirdpartylogin(iconKey, sex, username, thirdpartyClient, thirdpartyId,
            thirdpartyPlatformId, deviceId, riseToken), mView.netCallback<LoginBean> {
            // Both callbacks receive the same bean: first the full result, then its token as text.
            // A null token becomes the text null through the template.
            it?.let {
                mView.thirdpartyloginResult(it)
                mView.loginResult("${it.token}")
            }
        })
    }

    override fun findUserInfoByToken() {
        NetUtil.getInstance().startNet(api()?.findUserInfoByToken(),
            mView.netCallback<UserInfoByTokenBean> { it?.let(mView::setUserInfoByToken) })
    }

    override fun startPage() {
        NetUtil.getInstance().startNet(api()?.startPage(),
            mView.netCallback<StartPageBean> { it?.let(mView::startPageResult) })
    }

    override fun userActivate() {
        // Fire-and-forget: because of the bare NetCallback, neither success nor failure reaches
        // the screen.
        NetUtil.getInstance().startNet(api()?.userActivate(), NetCallback<Any>())
    }

    override fun userActivateTwice() {
        NetUtil.getInstance().startNet(api()?.userActivateTwice(), NetCallback<Any>())
    }

    override fun inviteControl() {
        NetUtil.getInstance().startNet(api()?.inviteControl(), NetCallback<Any>())
    }

    override fun hWGuiYin(trackIdStr: String) {
        // The answer, of whatever type, is turned into text with a template before it reaches
        // setHWGuiYin, so a null answer gives the text null.
        NetUtil.getInstance().startNet(api()?.huaWeiSmart(trackIdStr),
            mView.netCallback<Any> { mView.setHWGuiYin("$it") })
    }

}

/*
 * Runs the two requests of the cancellation screen. The user info goes through the view's
 * netCallback and is dropped when null. cancelAccount uses a plain NetCallback instead, so its
 * failure never reaches the view's own error handling; it is posted on RxBus for any subscriber.
 */
package com.mivobex.lailiao.module.login

import com.caldalor.library.base.BaseEventMap
import com.caldalor.library.mvp.contract.netCallback
import com.caldalor.library.net.NetCallback
import com.caldalor.library.net.NetHelper
import com.caldalor.library.net.NetUtil
import com.caldalor.library.utils.RxBusTools
import com.hcsd.eight.http.api.LotteryEightApi
import com.mivobex.lailiao.domin.UserInfoRedis

class CancelAccountPresenter(private val mView: CancelAccountContract.IView) : CancelAccountContract.IPresenter {

    override fun getUserInRedisInfo() {
        // A null user info is ignored rather than passed on.
        NetUtil.getInstance().startNet(NetHelper.getInstance().getApi(LotteryEightApi::class.java)
            ?.getUserInRedisInfo(""), mView.netCallback<UserInfoRedis> { it?.let(mView::setUserInRedisInfo) })
    }

    // A refusal reaches the screen as CancelErrorEvent carrying the server's message.
    override fun cancelAccount() {
        NetUtil.getInstance().startNet(NetHelper.getInstance().getApi(LotteryEightApi::class.java)
            ?.cancelAccount(), object : NetCallback<Any>() {
            override fun onSuccess(t: Any?) {
                // A success carries no data that the screen needs, so the body is dropped.
                mView.cancelAccountResult()
            }

            override fun onFailure(error: String) {
                // The server's message is the event's only content.
                RxBusTools.getDefault().post(BaseEventMap.CancelErrorEvent(error))
            }
        })
    }

}

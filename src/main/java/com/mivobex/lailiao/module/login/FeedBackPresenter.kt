/*
 * Sends the feedback through the API. On success it calls setinsertFeedback without the answer
 * body; failures are left to the view's netCallback handling.
 */
package com.mivobex.lailiao.module.login

import com.caldalor.library.mvp.contract.netCallback
import com.caldalor.library.net.NetHelper
import com.caldalor.library.net.NetUtil
import com.hcsd.eight.http.api.LotteryEightApi

class FeedBackPresenter(private val mView: FeedBackContract.IView) : FeedBackContract.IPresenter {

    override fun insertFeedback(msg: String, phone: String, userId: String) {
        NetUtil.getInstance().startNet(NetHelper.getInstance().getApi(LotteryEightApi::class.java)
            ?.insertFeedback(msg, phone, userId), mView.netCallback<Any> { mView.setinsertFeedback() })
    }

}

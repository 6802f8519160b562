/*
 * Sends the blacklist requests and routes the answers to the view. Each call passes a lambda to
 * mView.netCallback, and that lambda receives the success body.
 */
package com.mivobex.lailiao.module.login

import com.caldalor.library.mvp.contract.netCallback
import com.caldalor.library.net.NetHelper
import com.caldalor.library.net.NetUtil
import com.hcsd.eight.http.api.LotteryEightApi
import com.mivobex.lailiao.domin.BlackListBean

class BlackListPresenter(private val mView: BlackListContract.IView) : BlackListContract.IPresenter {

    override fun getBlacklist(page: Int, size: Int, userId: String) {
        // A null body becomes an empty list, so setBlacklist always receives a list.
        NetUtil.getInstance().startNet(NetHelper.getInstance().getApi(LotteryEightApi::class.java)
            ?.getBlacklist(page, size, userId),
            mView.netCallback<ArrayList<BlackListBean>> { mView.setBlacklist(it ?: ArrayList()) })
    }

    override fun removeBlacklist(blackUserId: String) {
        // The success body is ignored; only the fact of success reaches setremoveBlacklist.
        NetUtil.getInstance().startNet(NetHelper.getInstance().getApi(LotteryEightApi::class.java)
            ?.removeBlacklist(blackUserId), mView.netCallback<Any> { mView.setremoveBlacklist() })
    }

}

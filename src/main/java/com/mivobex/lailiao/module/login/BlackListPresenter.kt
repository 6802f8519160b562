package com.mivobex.lailiao.module.login

import com.caldalor.library.net.NetCallback
import com.caldalor.library.net.NetHelper
import com.caldalor.library.net.NetUtil
import com.hcsd.eight.http.api.LotteryEightApi
import com.mivobex.lailiao.domin.BlackListBean

class BlackListPresenter(private val mView: BlackListContract.IView) : BlackListContract.IPresenter {

    override fun getBlacklist(page: Int, size: Int, userId: String) {
        NetUtil.getInstance().startNet(NetHelper.getInstance().getApi(LotteryEightApi::class.java)
            ?.getBlacklist(page, size, userId), object : NetCallback<ArrayList<BlackListBean>>() {
            override fun onSuccess(t: ArrayList<BlackListBean>?) {
                mView.setBlacklist(t ?: ArrayList())
            }

            override fun onFailure(error: String) {
                mView.showErrorMsg(error)
            }
        })
    }

    override fun removeBlacklist(blackUserId: String) {
        NetUtil.getInstance().startNet(NetHelper.getInstance().getApi(LotteryEightApi::class.java)
            ?.removeBlacklist(blackUserId), object : NetCallback<Any>() {
            override fun onSuccess(t: Any?) {
                mView.setremoveBlacklist()
            }

            override fun onFailure(error: String) {
                mView.showErrorMsg(error)
            }
        })
    }

}

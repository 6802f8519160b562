package com.mivobex.lailiao.module.login

import com.caldalor.library.net.NetCallback
import com.caldalor.library.net.NetHelper
import com.caldalor.library.net.NetUtil
import com.hcsd.eight.http.api.LotteryEightApi
import com.mivobex.lailiao.domin.ReqMiclistBean

class RequestMicListPresenter(private val mView: RequestMicListContract.IView) : RequestMicListContract.IPresenter {

    override fun findByRoomId(roomId: String) {
        NetUtil.getInstance().startNet(NetHelper.getInstance().getApi(LotteryEightApi::class.java)?.findByRoomId(roomId),
            object : NetCallback<MutableList<ReqMiclistBean>>() {
                override fun onSuccess(t: MutableList<ReqMiclistBean>?) {
                    mView.setFindByRoomId(t ?: ArrayList())
                }
                override fun onFailure(error: String) {
                    mView.showErrorMsg(error)
                }
            })
    }

    override fun inviteReqMicro(type: String, flag: String, roomId: String, reqUserId: String) {
        NetUtil.getInstance().startNet(NetHelper.getInstance().getApi(LotteryEightApi::class.java)?.inviteReqMicro(type, flag, roomId, reqUserId),
            object : NetCallback<Any>() {
                override fun onSuccess(t: Any?) {
                    mView.setInviteReqMicro()
                }
                override fun onFailure(error: String) {
                    mView.showErrorMsg(error)
                }
            })
    }
}

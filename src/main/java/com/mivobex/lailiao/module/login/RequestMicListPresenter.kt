/*
 * Sends the two mic-request calls and passes the results to the view through netCallback.
 */
package com.mivobex.lailiao.module.login

import com.caldalor.library.mvp.contract.netCallback
import com.caldalor.library.net.NetHelper
import com.caldalor.library.net.NetUtil
import com.hcsd.eight.http.api.LotteryEightApi
import com.mivobex.lailiao.domin.ReqMiclistBean

class RequestMicListPresenter(private val mView: RequestMicListContract.IView) : RequestMicListContract.IPresenter {

    override fun findByRoomId(roomId: String) {
        // A null list becomes an empty one, so the screen can clear its list instead of keeping
        // the old requests.
        NetUtil.getInstance().startNet(NetHelper.getInstance().getApi(LotteryEightApi::class.java)?.findByRoomId(roomId),
            mView.netCallback<MutableList<ReqMiclistBean>> { mView.setFindByRoomId(it ?: ArrayList()) })
    }

    override fun inviteReqMicro(type: String, flag: String, roomId: String, reqUserId: String) {
        // Only success is reported; the server's body is ignored.
        NetUtil.getInstance().startNet(NetHelper.getInstance().getApi(LotteryEightApi::class.java)?.inviteReqMicro(type, flag, roomId, reqUserId),
            mView.netCallback<Any> { mView.setInviteReqMicro() })
    }
}

/*
 * Declares the mic-request exchange. findByRoomId fetches the queue for a room and inviteReqMicro
 * answers one requester; the results arrive at setFindByRoomId and setInviteReqMicro.
 */
package com.mivobex.lailiao.module.login

import com.caldalor.library.mvp.contract.IBaseLoading
import com.caldalor.library.mvp.contract.IPresenterContract
import com.mivobex.lailiao.domin.ReqMiclistBean

/**
 * The list of who asked to go on mic in a room, and the invitation of one of them.
 */
interface RequestMicListContract {

    interface IView : IBaseLoading {
        fun setFindByRoomId(data: List<ReqMiclistBean>)
        fun setInviteReqMicro()
    }

    interface IPresenter : IPresenterContract {
        fun findByRoomId(roomId: String)
        /**
         * type and flag are sent to the server as strings, unchanged.
         */
        fun inviteReqMicro(type: String, flag: String, roomId: String, reqUserId: String)
    }
}

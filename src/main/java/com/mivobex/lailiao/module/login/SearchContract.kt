/*
 * Declares the search screens' callbacks and requests. The presenter side covers the user search,
 * the current user's live room and the room block check. Each IView setter receives the answer to
 * one request, so the screen only updates from those callbacks.
 */
package com.mivobex.lailiao.module.login

import com.caldalor.library.mvp.contract.IBaseLoading
import com.caldalor.library.mvp.contract.IPresenterContract
import com.mivobex.lailiao.domin.HotRecommendedRoomBean
import com.mivobex.lailiao.domin.HotSearchTagBean
import com.mivobex.lailiao.domin.RoomListNewBean
import com.mivobex.lailiao.domin.SearchResultBean

/**
 * Pairs the search screens (IView) with their presenter.
 */
interface SearchContract {

    interface IView : IBaseLoading {
        fun setFindUserListBySearch4HomePage(data: MutableList<SearchResultBean>)
        fun setFindLiveById(data: RoomListNewBean)
        fun setFindBlackById()
        fun setSearchHotList(data: MutableList<HotSearchTagBean>)
        fun setFindSearchRoomListLimit(data: MutableList<HotRecommendedRoomBean>)
        fun setFollowResult()
    }

    interface IPresenter : IPresenterContract {
        fun findUserListBySearch4HomePage(page: Int, size: Int, userId: String, content: String)
        /**
         * Takes no id: the room is looked up for the current session.
         */
        fun findLiveById()
        fun findBlackById(roomId: String)
    }

}

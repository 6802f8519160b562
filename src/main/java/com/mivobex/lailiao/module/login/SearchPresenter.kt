/*
 * Runs the search requests and turns empty answers into values the screen can always use. The user
 * search yields an empty list, and the live lookup yields a RoomListNewBean with an empty roomId.
 */
package com.mivobex.lailiao.module.login

import com.caldalor.library.mvp.contract.netCallback
import com.caldalor.library.net.NetHelper
import com.caldalor.library.net.NetUtil
import com.hcsd.eight.http.api.LotteryEightApi
import com.mivobex.lailiao.domin.RoomListNewBean
import com.mivobex.lailiao.domin.SearchResultBean

class SearchPresenter(private val mView: SearchContract.IView) : SearchContract.IPresenter {

    private fun api() = NetHelper.getInstance().getApi(LotteryEightApi::class.java)

    override fun findUserListBySearch4HomePage(page: Int, size: Int, userId: String, content: String) {
        // For example, a null body for page 1 still gives setFindUserListBySearch4HomePage an
        // empty list, so the screen can show no results.
        NetUtil.getInstance().startNet(api()?.findUserListBySearch4HomePage(page, size, userId, content),
            mView.netCallback<ArrayList<SearchResultBean>> { mView.setFindUserListBySearch4HomePage(it ?: ArrayList()) })
    }

    // Answers the current user's own live room; an empty roomId means not live.
    override fun findLiveById() {
        // A null answer is replaced by a bean with an empty roomId, so the not-live case reaches
        // the view instead of being dropped.
        NetUtil.getInstance().startNet(api()?.findLiveById(),
            mView.netCallback<RoomListNewBean> { mView.setFindLiveById(it ?: RoomListNewBean("")) })
    }

    // Succeeds only when the user is not blocked from the room.
    override fun findBlackById(roomId: String) {
        // The success body is ignored; the callback itself is the answer.
        NetUtil.getInstance().startNet(api()?.findBlackById(roomId),
            mView.netCallback<Any> { mView.setFindBlackById() })
    }

}

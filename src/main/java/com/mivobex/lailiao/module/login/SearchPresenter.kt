package com.mivobex.lailiao.module.login

import com.caldalor.library.net.NetCallback
import com.caldalor.library.net.NetHelper
import com.caldalor.library.net.NetUtil
import com.hcsd.eight.http.api.LotteryEightApi
import com.mivobex.lailiao.domin.RoomListNewBean
import com.mivobex.lailiao.domin.SearchResultBean

class SearchPresenter(private val mView: SearchContract.IView) : SearchContract.IPresenter {

    private fun api() = NetHelper.getInstance().getApi(LotteryEightApi::class.java)

    override fun findUserListBySearch4HomePage(page: Int, size: Int, userId: String, content: String) {
        NetUtil.getInstance().startNet(api()?.findUserListBySearch4HomePage(page, size, userId, content),
            object : NetCallback<ArrayList<SearchResultBean>>() {
                override fun onSuccess(t: ArrayList<SearchResultBean>?) {
                    mView.setFindUserListBySearch4HomePage(t ?: ArrayList())
                }

                override fun onFailure(error: String) {
                    mView.showErrorMsg(error)
                }
            })
    }

    // Answers the current user's own live room; an empty roomId means not live.
    override fun findLiveById() {
        NetUtil.getInstance().startNet(api()?.findLiveById(), object : NetCallback<RoomListNewBean>() {
            override fun onSuccess(t: RoomListNewBean?) {
                mView.setFindLiveById(t ?: RoomListNewBean(""))
            }

            override fun onFailure(error: String) {
                mView.showErrorMsg(error)
            }
        })
    }

    // Succeeds only when the user is not blocked from the room.
    override fun findBlackById(roomId: String) {
        NetUtil.getInstance().startNet(api()?.findBlackById(roomId), object : NetCallback<Any>() {
            override fun onSuccess(t: Any?) {
                mView.setFindBlackById()
            }

            override fun onFailure(error: String) {
                mView.showErrorMsg(error)
            }
        })
    }

}

/*
 * Declares what the blacklist screen receives and what it asks for. getBlacklist pages through a
 * user's blocked list and removeBlacklist unblocks one user. Each answer comes back through the
 * matching IView setter.
 */
package com.mivobex.lailiao.module.login

import com.caldalor.library.mvp.contract.IBaseLoading
import com.caldalor.library.mvp.contract.IPresenterContract
import com.mivobex.lailiao.domin.BlackListBean
import com.mivobex.lailiao.domin.roomFlowBean

/**
 * Pairs the blacklist screen (IView) with its presenter.
 */
interface BlackListContract {

    interface IView : IBaseLoading {
        fun setBlacklist(data: List<BlackListBean>)
        fun setremoveBlacklist()
        fun setfindTurnover(data: List<roomFlowBean>)
    }

    interface IPresenter : IPresenterContract {
        /**
         * page and size are passed to the server unchanged.
         */
        fun getBlacklist(page: Int, size: Int, userId: String)
        fun removeBlacklist(blackUserId: String)
    }

}

/*
 * Declares the feedback exchange: the presenter sends the message, contact phone and user id, and
 * setinsertFeedback reports success back to the screen.
 */
package com.mivobex.lailiao.module.login

import com.caldalor.library.mvp.contract.IBaseLoading
import com.caldalor.library.mvp.contract.IPresenterContract

interface FeedBackContract {

    interface IView : IBaseLoading {
        fun setinsertFeedback()
    }

    interface IPresenter : IPresenterContract {
        fun insertFeedback(msg: String, phone: String, userId: String)
    }

}

/*
 * Declares the cancellation screen's callbacks. A successful cancellation arrives at
 * cancelAccountResult and the user info arrives at setUserInRedisInfo, while refusals do not go
 * through this interface at all.
 */
package com.mivobex.lailiao.module.login

import com.caldalor.library.mvp.contract.IBaseLoading
import com.caldalor.library.mvp.contract.IPresenterContract
import com.mivobex.lailiao.domin.UserInfoRedis

/**
 * Pairs the account cancellation screen (IView) with its presenter. A refused cancellation is
 * posted as BaseEventMap.CancelErrorEvent instead of a callback.
 */
interface CancelAccountContract {

    interface IView : IBaseLoading {
        fun cancelAccountResult()
        fun setUserInRedisInfo(mUserInfoRedis: UserInfoRedis)

        // Left abstract so that the screen's super.showErrorMsg means its base activity's.
        override fun showErrorMsg(msg: String)
    }

    interface IPresenter : IPresenterContract {
        /**
         * Takes no arguments; the presenter sends an empty user id.
         */
        fun getUserInRedisInfo()
        fun cancelAccount()
    }

}

/*
 * Turns the server's media profile of a user into a UserModel of id and nickname, reported through
 * UserCallback; one eagerly built instance serves all callers.
 */
package com.mivobex.lailiao.call.trtccalling.model.impl.base

import com.caldalor.library.net.ModelListener
import com.mivobex.lailiao.call.trtccalling.model.impl.UserModel
import com.mivobex.lailiao.module.im.bean.ImUserInfoMediaBean
import com.mivobex.lailiao.util.CommonNetUtil

/**
 * Looks up the profiles of call parties on the server.
 */
class CallingInfoManager private constructor() {

    interface UserCallback {
        fun onSuccess(model: UserModel)
        fun onFailed(code: Int, msg: String)
    }

    fun getUserInfoByUserId(userId: String?, callback: UserCallback) {
        // A null id is sent as an empty string and also stays empty in the model.
        CommonNetUtil.getUserInfoMedia(userId ?: "", object : ModelListener<ImUserInfoMediaBean> {
            override fun onSuccess(t: ImUserInfoMediaBean?) {
                if (t == null) {
                    // An empty response counts as a failure with code -1, and so does a network
                    // error, whose null message becomes an empty one.
                    callback.onFailed(-1, "no user info")
                } else {
                    callback.onSuccess(UserModel(userId ?: "", t.nickname))
                }
            }

            override fun onFailure(error: String?) {
                callback.onFailed(-1, error ?: "")
            }
        })
    }

    companion object {
        private val instance = CallingInfoManager()

        @JvmStatic
        fun getInstance(): CallingInfoManager {
            return instance
        }
    }
}

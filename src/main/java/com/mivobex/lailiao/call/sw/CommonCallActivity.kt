/*
 * Builds the outgoing call's data from the current user, the target id and the global call type,
 * then hosts a CommonCallView with that data. It marks a call screen as shown, sends the SEND
 * signal, and then reacts to engine events: a join answers the call, an offline peer ends it, and
 * token requests lead to a renewal. Destroying the activity finishes the view while a call screen
 * still counts as shown.
 */
package com.mivobex.lailiao.call.sw

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.mivobex.lailiao.R
import com.mivobex.lailiao.call.trtccalling.CallUtils
import com.mivobex.lailiao.chat.bean.message.CallData
import com.mivobex.lailiao.common.CommonWay
import com.mivobex.lailiao.common.Constant
import com.mivobex.lailiao.util.CommonNetUtil

/**
 * Places a call to the user in EXTRA_USER_ID, of the type in Constant.CONSTANT_KEY.CALL_TYPE.
 */
class CommonCallActivity : AppCompatActivity() {
    lateinit var callView: CommonCallView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val callType = Constant.CONSTANT_KEY.CALL_TYPE
        val callData = CallData(CommonWay.uid(), intent.getStringExtra(EXTRA_USER_ID) ?: "",
            (System.currentTimeMillis() / 1000).toString(), callType)
        // Started without a type (not through a dialog) it is a plain call, not a video one
        callView = CommonCallView(this, 1, callType.toIntOrNull() ?: 0, callData)
        setContentView(callView)
        // Set before the SEND signal; CallUtils.openVideoView brings this screen back only while
        // the flag is true.
        CallUtils.currentShow = true
        CommonNetUtil.imSendMsg(callData, "SEND")
        callView.setCallBackC(object : CallBack {
            // The callee joining the channel answers the call and shows its video; leaving it ends the call
            override fun onUserJoined(uid: Int, elapsed: Int) {
                // runOnUiThread moves the view work of each engine event onto the main thread.
                runOnUiThread {
                    callView.signalType("ANSWER")
                    callView.showRemoteVideo(uid)
                }
            }

            override fun onUserOffline(uid: Int, reason: Int) {
                runOnUiThread {
                    callView.showUserToast(callData.receiveUserId, R.string.media_call_user_hung_up)
                    callView.finish()
                }
            }

            // The engine asks for a new token of the room when it has expired or is about to
            override fun onRequestToken() {
                callView.renewToken()
            }

            override fun onTokenPrivilegeWillExpire(token: String) {
                callView.renewToken()
            }
        })
    }

    override fun onDestroy() {
        if (CallUtils.currentShow) callView.finish()
        super.onDestroy()
    }

    companion object {
        const val EXTRA_USER_ID = "user_id"
    }
}

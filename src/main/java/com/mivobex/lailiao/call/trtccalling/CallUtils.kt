/*
 * Process-wide call state in one object. The call screen writes the flags and the engine
 * reference, and other code reads them to decide whether to reopen the call or where to push video
 * frames. It also holds the YiDunData set through setYiDunData.
 */
package com.mivobex.lailiao.call.trtccalling

import android.app.Activity
import android.content.Intent
import com.caldalor.library.model.YiDunData
import com.mivobex.lailiao.call.sw.CommonCallActivity
import io.agora.rtc2.RtcEngine

/**
 * State of the current call, shared by the call screen and the rest of the app.
 */
object CallUtils {
    // True while the call float window shows
    var mIsShowFloatWindow = false

    // The other party of the last finished call
    var userId = ""

    // True while a call screen is shown
    var currentShow = false

    // Engine of the current call; captured video frames are pushed to it
    var mRtcEngine: RtcEngine? = null

    // Elapsed seconds of the current call
    var mBeginTime = 0

    // Coin balance after a recharge made during the call
    var iconNum = ""
    var isCancelDownTimer = false

    private var mYiDunData: YiDunData? = null

    fun getYiDunData(): YiDunData? {
        return mYiDunData
    }

    fun setYiDunData(data: YiDunData?) {
        mYiDunData = data
    }

    /**
     * Opens the call screen calling the first of the given users.
     */
    fun startCallSomeOne(activity: Activity, userIds: Array<String>, type: TUICalling.Type) {
        // Only userIds[0] is used, so the array must not be empty. CommonCallActivity reads the
        // call type from Constant.CONSTANT_KEY.CALL_TYPE, so that must be set before this is
        // called.
        val intent = Intent(activity, CommonCallActivity::class.java)
        intent.putExtra(CommonCallActivity.EXTRA_USER_ID, userIds[0])
        activity.startActivity(intent)
    }

    /**
     * Brings the call screen back to the front while a call is going on.
     */
    fun openVideoView(activity: Activity) {
        if (currentShow) {
            val intent = Intent(activity, CommonCallActivity::class.java)
            // REORDER_TO_FRONT raises the running call screen instead of stacking a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            activity.startActivity(intent)
        }
    }
}

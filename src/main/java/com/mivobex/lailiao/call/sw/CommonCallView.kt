/*
 * Call screen built on BaseCallView. initView inflates the layout, shows the other party first by
 * id and then by nickname once it is looked up, and starts the waiting state with its music. When
 * attached, the view shares its engine through CallUtils, prepares video for a video call, then
 * fetches a room token and joins. An ANSWER signal switches to the talking state and its timer;
 * finish cancels an unanswered outgoing call, tears down the engine and closes the hosting
 * activity.
 */
package com.mivobex.lailiao.call.sw

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.widget.TextView
import com.caldalor.library.net.ApiInterFace
import com.caldalor.library.net.NetCallback
import com.caldalor.library.net.NetHelper
import com.caldalor.library.net.NetUtil
import com.caldalor.library.utils.CommonUtils
import com.mivobex.lailiao.R
import com.mivobex.lailiao.call.trtccalling.CallUtils
import com.mivobex.lailiao.call.trtccalling.model.impl.UserModel
import com.mivobex.lailiao.call.trtccalling.model.impl.base.CallingInfoManager
import com.mivobex.lailiao.chat.bean.message.CallData
import com.mivobex.lailiao.common.CommonWay
import com.mivobex.lailiao.util.CommonNetUtil
import io.agora.rtc2.Constants
import io.agora.rtc2.RtcEngine
import io.agora.rtc2.video.VideoCanvas

/**
 * Call screen: the other party, the running time once answered, and hang up.
 */
class CommonCallView(context: Context, role: Int, type: Int, call: CallData) : BaseCallView(context, role, type, call) {
    // Assigned in initView, which runs inside the base constructor: no initializers here
    private lateinit var tvUser: TextView
    private lateinit var tvTime: TextView

    override fun initView() {
        LayoutInflater.from(context).inflate(R.layout.view_common_call, this, true)
        tvUser = findViewById<TextView>(R.id.tv_call_user)!!
        tvTime = findViewById<TextView>(R.id.tv_call_time)!!
        // If this side placed the call, the receiver is shown; otherwise the sender is.
        val otherId = if (isCall()) callData.receiveUserId else callData.sendUserId
        tvUser.text = otherId
        CallingInfoManager.getInstance().getUserInfoByUserId(otherId, object : CallingInfoManager.UserCallback {
            override fun onSuccess(model: UserModel) {
                // A blank nickname keeps the id on screen, and so does a failed lookup.
                if (!TextUtils.isEmpty(model.userName)) tvUser.text = model.userName
            }

            override fun onFailed(code: Int, msg: String) {}
        })
        findViewById<View>(R.id.tv_hang_up)!!.setOnClickListener { finish() }
        showWaitingResponseView()
        startMusic()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Captured frames are pushed to the engine of this call
        CallUtils.mRtcEngine = mRtcEngine
        val engine = mRtcEngine ?: return
        // A video call shows the camera at once; its frames go through the beauty preprocessor
        if (CommonWay.isVideo(callType)) {
            engine.enableVideo()
            // The pushed frames are textures, refused unless the external source is set before the join
            engine.setExternalVideoSource(true, true, Constants.ExternalVideoSourceType.VIDEO_FRAME)
            mVideoManager?.setLocalPreview(findViewById<TextureView>(R.id.local_preview))
            mVideoManager?.startCapture()
        }
        // The channel is the call's room, entered with the token the server issues for it
        fetchToken { mRtcEngine?.joinChannel(it, callData.roomId, "", 0) }
    }

    /**
     * Shows the video of the other party, uid in the channel, once it joins a video call.
     */
    fun showRemoteVideo(uid: Int) {
        if (CommonWay.isVideo(callType)) {
            // RENDER_MODE_HIDDEN fills the view and crops whatever overflows it.
            mRtcEngine?.setupRemoteVideo(VideoCanvas(findViewById(R.id.remote_video), VideoCanvas.RENDER_MODE_HIDDEN, uid))
        }
    }

    /**
     * Renews the channel token of the room on the engine, when it has expired or is about to.
     */
    fun renewToken() {
        fetchToken { mRtcEngine?.renewToken(it) }
    }

    // Answers on the main thread; a token that comes after the finish finds no engine and is dropped
    private fun fetchToken(use: (String) -> Unit) {
        NetUtil.getInstance().startNet(NetHelper.getInstance().getApi(ApiInterFace::class.java)?.fetchToken(callData.roomId),
            object : NetCallback<String>() {
                override fun onSuccess(t: String?) {
                    // A null or empty token is dropped and a failure is only logged, so in neither
                    // case does a join or a renewal follow.
                    if (!TextUtils.isEmpty(t)) use(t!!)
                }

                override fun onFailure(error: String) {
                    CommonUtils.logDebug("SX_TAG", "fetchToken: $error")
                }
            })
    }

    override fun signalType(signalType: String) {
        this.signalType = signalType
        // Other signals are only stored; the stored value also decides, in finish, whether a
        // cancel is sent.
        if ("ANSWER" == signalType) {
            stopMusic()
            showCallingView()
            showTimeCount(tvTime)
        }
    }

    override fun finish() {
        // The caller hanging up before an answer cancels the invitation
        if (isCall() && "ANSWER" != signalType) CommonNetUtil.imSendMsg(callData, "CANCEL")
        // Leaves the channel, stops the camera and releases the engine of this call
        mVideoManager?.stopCapture()
        // The engine is nulled inside this block, so a second finish (a hang-up click, then the
        // activity's onDestroy) skips the teardown.
        mRtcEngine?.let {
            it.leaveChannel()
            RtcEngine.destroy()
            // Cleared only if no newer call has replaced the shared engine in the meantime.
            if (CallUtils.mRtcEngine === it) CallUtils.mRtcEngine = null
            mRtcEngine = null
        }
        super.finish()
        (context as? Activity)?.finish()
    }
}

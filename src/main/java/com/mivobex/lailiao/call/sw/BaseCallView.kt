/*
 * Base screen for a one-to-one audio or video call, built as a FrameLayout that subclasses fill in
 * through initView, the open hooks and the show* methods. The constructor stores the call data,
 * role and type, starts a background thread for the elapsed-time counter and registers the
 * login-state listener. Attaching to a window cancels the app's notifications and creates the RTC
 * engine, whose event handler forwards each event it overrides to callBack; video calls also set
 * up camera capture, and each captured frame is pushed to CallUtils.mRtcEngine, with beauty
 * processing when it is enabled. finish plays the hangup tone, closes the float window, reports an
 * answered call to the server, stops the counter and unregisters the listener; detaching also
 * stops the counter.
 */
package com.mivobex.lailiao.call.sw

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.opengl.EGL14
import android.opengl.GLES20
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.text.TextUtils
import android.view.Surface
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.ToastUtils
import com.galravan.baseutil.thread.CMMainThreadExecutor
import com.caldalor.library.utils.CommonUtils
import com.mivobex.lailiao.R
import com.mivobex.lailiao.call.sw.momo.AgoraBeautyManager
import com.mivobex.lailiao.call.trtccalling.CallUtils
import com.mivobex.lailiao.call.trtccalling.model.impl.UserModel
import com.mivobex.lailiao.call.trtccalling.model.impl.base.CallingInfoManager
import com.mivobex.lailiao.call.trtccalling.model.util.MediaPlayHelper
import com.mivobex.lailiao.chat.bean.message.CallData
import com.mivobex.lailiao.common.CommonWay
import com.mivobex.lailiao.common.Constant
import com.mivobex.lailiao.module.im.bean.ImChargeSettingBean
import com.mivobex.lailiao.module.im.bean.ImUserInfoMediaBean
import com.mivobex.lailiao.util.CommonNetUtil
import com.mivobex.lailiao.util.MediaHelper
import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloud.tuicore.interfaces.ITUINotification

import io.agora.base.TextureBuffer
import io.agora.base.VideoFrame
import io.agora.capture.framework.modules.channels.VideoChannel
import io.agora.capture.framework.modules.processors.IPreprocessor
import io.agora.capture.video.camera.CameraVideoManager
import io.agora.capture.video.camera.VideoCapture
import io.agora.capture.video.camera.VideoCaptureFrame
import io.agora.mediaplayer.IMediaPlayer
import io.agora.rtc2.Constants
import io.agora.rtc2.IRtcEngineEventHandler
import io.agora.rtc2.RtcEngine
import io.agora.rtc2.RtcEngineConfig

/**
 * 接听界面的基类
 */
abstract class BaseCallView : FrameLayout {
    /**
     * Starts as the FrameLayout's own context and is set again in the constructor, which passes
     * the same value.
     */
    var mContext: Context = context
    var callData: CallData
    private var mTimeHandlerThread: HandlerThread? = null
    private var mTimeHandler: Handler? = null
    private var mTimeRunnable: Runnable? = null
    /**
     * Receives the RTC events forwarded by mRtcEventHandler; while it is null those events are
     * dropped.
     */
    var callBack: CallBack? = null

    /**
     * Goes up by one on each timer tick and wraps back to 0 when it reaches 59, so it stays
     * between 0 and 58.
     */
    var timeCount = 0

    open fun setCallBackC(callBack: CallBack) {
        this.callBack = callBack
    }

    /**
     * 通话角色
     */
    var mRole = 0
    /**
     * Checked with CommonWay.isVideo in onAttachedToWindow to decide whether camera capture is set
     * up.
     */
    var callType = 0

    /**
     * 主线程 Handler
     */
    protected var mMainHandler: Handler = Handler(Looper.getMainLooper())
    var mRtcEngine: RtcEngine? = null
    /**
     * Lets code on the timer thread update views on the main looper; a null runnable is ignored.
     */
    protected fun runOnUiThread(runnable: Runnable?) {
        if (null != runnable) mMainHandler.post(runnable)
    }

    /**
     * Hooks with empty default bodies that subclasses override as needed.
     */
    open fun setSeconds(seconds: Int) {}
    open fun disDialog(bc: Boolean) {}
    open fun signalType(signalType: String) {}
    open fun setChargeResult(data: ImChargeSettingBean) {}
    open fun foulBlackScreen(bc: Boolean) {}
    open fun setVideoUrl(data: ImUserInfoMediaBean) {}
    protected var mIsHandsFree = true
    /**
     * Only the value "ANSWER" matters here: finish reports the end of the call to the server only
     * when the call was answered.
     */
    protected var signalType = ""
    protected var callPoint = ""
    protected var imageBackView: ImageView? = null

    /**
     * Order matters: mTimeHandler must exist before initView, because a subclass may start
     * showTimeCount from there, and that method uses the handler with !!.
     */
    constructor(mContext: Context, role: Int, type: Int, call: CallData) : super(mContext) {
        this.mContext = mContext
        callData = call
        mRole = role
        callType = type
        mMediaPlayHelper = MediaPlayHelper(mContext)
        initTimeHandler()
        initView()
        initListener()
    }

    /**********************************************************
     * 初始化计时线程
     *
     * */
    private fun initTimeHandler() {
        // Once stopTimeCount quits this thread it is never recreated, so later posts to
        // mTimeHandler are not run.
        mTimeHandlerThread = HandlerThread("time-count-thread")
        mTimeHandlerThread!!.start()
        mTimeHandler = Handler(mTimeHandlerThread!!.looper)
    }

    /***************************************************************
     *
     * 是否为发起方
     *
     * */
    fun isCall(): Boolean {
        // Role 1 is the caller; finish uses the same test to pick the other party's user id.
        return mRole == 1
    }

    /**********************************************************
     * 是否为前置摄像头
     *
     * */
    var isFrontCamera = true

    //美颜
    private var render : AgoraBeautyManager? = null
    var mVideoManager: CameraVideoManager? = null
    /**
     * Set to true once the beauty renderer exists and changed by enablePreProcess; together with a
     * non-null render it selects the beauty path for each frame.
     */
    var mEnabled = false
    protected abstract fun initView()
    protected open fun showInvitingView() {
        // CallStatus.type is 1 while inviting or waiting for a response and 2 once the call is
        // connected.
        CallStatus.type = 1
    }

    protected open fun showCallingView() {
        CallStatus.type = 2
    }

    protected open fun showWaitingResponseView() {
        CallStatus.type = 1
    }

    private var mMediaPlayHelper: MediaPlayHelper? = null
    protected open fun startMusic() {
        // The ringing tone goes through MediaHelper, which stopMusic releases; the hangup tone
        // uses mMediaPlayHelper instead.
        MediaHelper.playSoundInt(mContext, R.raw.phone_dialing) {}
    }

    protected open fun startHangupMusic() {
        if (mMediaPlayHelper != null) {
            mMediaPlayHelper!!.start(R.raw.phone_hangup, 2000)
        }
    }

    protected open fun stopMusic() {
        MediaHelper.release()
    }

    /***********************************************************
     *
     *
     * 取消通知并初始化引擎
     *
     **/
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val notificationManager = mContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Cancels every notification this app has shown, for example a pending incoming-call
        // notice, once the call screen appears.
        notificationManager.cancelAll()
        // The engine is created first; camera capture is set up only for video call types.
        initJoinChannel()
        if (CommonWay.isVideo(callType)) initMy()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // finish calls stopTimeCount as well, so this may be a second call; by then mTimeRunnable
        // is null, so it only quits the thread again and resets the counters.
        stopTimeCount()
    }

    /**
     *
     * 结束通话
     *
     * */
    open fun finish() {
        startHangupMusic()
        // Only closes the floating call window when CallUtils records that it is shown, and clears
        // that flag first.
        if (CallUtils.mIsShowFloatWindow) {
            CallUtils.mIsShowFloatWindow = false
            CommonUtils.logDebug("SX_TAG", "CallFloatView：" + " finish")
            CallFloatWindowService.stopService(mContext)
        }
        //已接听时通知服务端结束通话
        if ("ANSWER" == signalType) {
            // Records the other party: the receiver when this side placed the call (role 1), the
            // sender otherwise.
            CallUtils.userId = if (mRole == 1) {
                callData.receiveUserId
            } else {
                callData.sendUserId
            }
            CommonNetUtil.finishMsg(callData.roomId)
        }
        stopTimeCount()
        // An ended view no longer answers login-state changes, which would finish it again
        TUICore.unRegisterEvent(loginNotification)
        stopMusic()
        // Clears the shared flag so the app no longer treats a call screen as shown.
        CallUtils.currentShow = false
        CommonUtils.logDebug("SX_TAG", "BaseCallView：" + "finish")
    }

    /**********************************************************
     * 初始引擎
     *
     */
    protected var mIsMuteMic = false
    var mediaPlayer: IMediaPlayer? = null
    private fun initJoinChannel() {
        try {
            val mLogConfig = RtcEngineConfig.LogConfig()
            // Only error-level messages are written to the engine log.
            mLogConfig.level = Constants.LogLevel.getValue(Constants.LogLevel.LOG_LEVEL_ERROR)
            val mRtcEngineConfig = RtcEngineConfig()
            mRtcEngineConfig.mContext = mContext
            mRtcEngineConfig.mAppId = Constant.CONSTANT_KEY.SW_APP_ID
            mRtcEngineConfig.mEventHandler = mRtcEventHandler
            mRtcEngineConfig.mAudioScenario = Constants.AudioScenario.getValue(Constants.AudioScenario.DEFAULT)
            mRtcEngineConfig.mLogConfig = mLogConfig
            // If creation throws, the catch block finishes the view, which also stops the counter
            // and unregisters the login listener.
            mRtcEngine = RtcEngine.create(mRtcEngineConfig)
        } catch (e: Exception) {
            e.printStackTrace()
            CommonUtils.logDebug("SX_TAG", "初始化失败！")
            finish()
        }
    }

    /**********************************************************
     * 接通后、本地视频区
     */
    private fun initMy() {
        // The preprocessor runs on each captured frame while a GL context is current, so
        // eglGetCurrentContext gives the context that owns the frame's texture.
        mVideoManager = CameraVideoManager(mContext, object : IPreprocessor {
            override fun onPreProcessFrame(outFrame: VideoCaptureFrame, channelContext: VideoChannel.ChannelContext): VideoCaptureFrame {
                val textureId = outFrame.textureId
                val textWidth = outFrame.format.width
                val textHeight = outFrame.format.height
                // Requires mContext to be an Activity; the cast throws otherwise.
                val rotation = getCameraDisplayOrientation(mContext as Activity, outFrame.rotation, isFrontCamera)
                // Beauty path: the OES camera texture is rendered into a new 2D texture, wrapped
                // as an RGB TextureBuffer and pushed; the returned frame is changed to that
                // texture and GL_TEXTURE_2D so the local preview shows the processed image too.
                if (render != null && mEnabled) {
                    val newTextureID = render?.renderWithOESTexture(outFrame.textureId, outFrame.format.width, outFrame.format.height, isFrontCamera, rotation)
                    val texture: VideoFrame.Buffer = TextureBuffer(EGL14.eglGetCurrentContext(), textWidth, textHeight, VideoFrame.TextureBuffer.Type.RGB, newTextureID!!, null, null, null, null)
                    // The frame keeps the camera rotation and is given a timestamp of 0.
                    val videoFrame = VideoFrame(texture, outFrame.rotation, 0)
                    CallUtils.mRtcEngine?.pushExternalVideoFrame(videoFrame)
                    outFrame.textureId = newTextureID
                    outFrame.format.setTexFormat(GLES20.GL_TEXTURE_2D)
                    return outFrame
                } else {
                    // Raw path, used until the renderer exists or while processing is disabled:
                    // the OES texture is pushed unchanged.
                    val texture: VideoFrame.Buffer = TextureBuffer(EGL14.eglGetCurrentContext(), textWidth, textHeight, VideoFrame.TextureBuffer.Type.OES, textureId, null, null, null, null)
                    val videoFrame = VideoFrame(texture, outFrame.rotation, 0)
                    CallUtils.mRtcEngine?.pushExternalVideoFrame(videoFrame)
                    return outFrame
                }
            }

            override fun initPreprocessor() {
                // 美颜需在主线程创建
                CMMainThreadExecutor.post {
                    if (render == null) {
                        render = AgoraBeautyManager()
                        render?.setContext1(mContext)
                        render?.start1()
                        mEnabled = true
                    }
                }
            }

            override fun enablePreProcess(enabled: Boolean) {
                mEnabled = enabled
            }

            override fun releasePreprocessor(channelContext: VideoChannel.ChannelContext) {
                if (render != null) {
                    // Releases the renderer's textures but keeps the render reference, so
                    // initPreprocessor will not create a new one.
                    render?.textureDestoryed()
                }
            }
        })
        mVideoManager?.setCameraStateListener(object : VideoCapture.VideoCaptureStateListener {
            override fun onFirstCapturedFrame(width: Int, height: Int) {}
            override fun onCameraCaptureError(error: Int, message: String) {
                if (mVideoManager != null) {
                    // Any capture error stops the camera; no retry is made.
                    mVideoManager?.stopCapture()
                }
            }

            override fun onCameraClosed() {}
        })
    }

    /**************************************************************
     * 计算摄像头画面旋转角度
     *
     * */
    private fun getCameraDisplayOrientation(activity: Activity, cameraRotation: Int, frontCamera: Boolean): Int {
        // Converts the display rotation constant to degrees; an unknown value counts as 0.
        val rotation = activity.windowManager.defaultDisplay.rotation
        var degree = 0
        when (rotation) {
            Surface.ROTATION_0 -> degree = 0
            Surface.ROTATION_90 -> degree = 90
            Surface.ROTATION_180 -> degree = 180
            Surface.ROTATION_270 -> degree = 270
            else -> {}
        }
        var result: Int
        if (frontCamera) {
            // The front camera is mirrored, so the sum is negated. With a front camera at 270 and
            // the display at 0: (270+0)%360 = 270, then (360-270)%360 = 90. With a back camera at
            // 90 and the display at 90: (90-90+360)%360 = 0.
            result = (cameraRotation + degree) % 360
            result = (360 - result) % 360
        } else {
            result = (cameraRotation - degree + 360) % 360
        }
        return result
    }

    /*************************************************
     *
     *  通话计时处理
     * */
    protected var mTimeCount = 0
    /**
     * A second call returns at once, so only one tick chain runs. Counting resumes from
     * CallUtils.mBeginTime, so a recreated view continues the same call's time.
     */
    fun showTimeCount(mTvCallingTime: TextView?) {
        if (mTimeRunnable != null) return
        mTimeCount = CallUtils.mBeginTime
        if (null != mTvCallingTime) mTvCallingTime.text = getShowTime(mTimeCount)
        mTimeRunnable = Runnable {
            // Each tick adds one second and writes the total back to the shared
            // CallUtils.mBeginTime before updating the view.
            mTimeCount += 1
            CallUtils.mBeginTime = mTimeCount
            if (null != mTvCallingTime) runOnUiThread(Runnable {
                // Skips the update once the hosting Activity is destroyed, because the tick chain
                // keeps running on its own thread.
                if (!isDestroyed) {
                    mTvCallingTime.text = getShowTime(mTimeCount)
                }
            })
            // Reschedules itself every 1000 ms until stopTimeCount removes it or the thread quits.
            mTimeRunnable?.let { mTimeHandler!!.postDelayed(it, 1000) }

            timeCount++
            if (timeCount == 59){
                timeCount = 0
            }
        }
        mTimeHandler!!.postDelayed(mTimeRunnable!!, 1000)
    }

    private fun getShowTime(count: Int): String {
        // For example, 125 seconds gives minute 2 and second 5, which the string resource formats.
        val minute = count / 60
        val second = count % 60
        return mContext.getString(R.string.trtccalling_called_time_format, minute, second)
    }

    private fun stopTimeCount() {
        // Resets the shared start time so the next call counts from zero.
        CallUtils.mBeginTime = 0
        mTimeRunnable?.let { mTimeHandler!!.removeCallbacks(it) }
        mTimeRunnable = null
        mTimeHandlerThread!!.quit()
        mTimeCount = 0
    }

    private val isDestroyed: Boolean
        /**
         * A context that is not an Activity is never treated as destroyed.
         */
        private get() = if (mContext is Activity) {
            (mContext as Activity).isDestroyed
        } else false
    /**
     * Each override only passes the event on to callBack with the same arguments.
     */
    private val mRtcEventHandler: IRtcEngineEventHandler = object : IRtcEngineEventHandler() {
        override fun onUserJoined(uid: Int, elapsed: Int) {
            if (callBack != null){
                callBack!!.onUserJoined(uid, elapsed)
            }
        }

        override fun onUserOffline(uid: Int, reason: Int) {
            if (callBack != null){
                callBack!!.onUserOffline(uid, reason)
            }
        }

        override fun onJoinChannelSuccess(channel: String, uid: Int, elapsed: Int) {
            if (callBack != null){
                callBack!!.onJoinChannelSuccess(channel, uid, elapsed)
            }
        }

        override fun onLeaveChannel(stats: IRtcEngineEventHandler.RtcStats) {
            if (callBack != null){
                callBack!!.onLeaveChannel(stats)
            }
        }

        override fun onRemoteAudioStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {
            if (callBack != null){
                callBack!!.onRemoteAudioStateChanged(uid, state, reason, elapsed)
            }
        }

        override fun onRemoteVideoStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {
            if (callBack != null){
                callBack!!.onRemoteVideoStateChanged(uid, state, reason, elapsed)
            }
        }

        override fun onUserMuteVideo(uid: Int, muted: Boolean) {
            if (callBack != null){
                callBack!!.onUserMuteVideo(uid, muted)
            }
        }

        override fun onConnectionStateChanged(state: Int, reason: Int) {
            if (callBack != null){
                callBack!!.onConnectionStateChanged(state, reason)
            }
        }

        override fun onError(err: Int) {
            if (callBack != null){
                callBack!!.onError(err)
            }
        }

        override fun onTokenPrivilegeWillExpire(token: String) {
            if (callBack != null){
                callBack!!.onTokenPrivilegeWillExpire(token)
            }
        }

        override fun onRequestToken() {
            if (callBack != null){
                callBack!!.onRequestToken()
            }
        }
    }

    /**
     * Assigned in initListener during construction and kept so finish can unregister the same
     * instance.
     */
    private lateinit var loginNotification: ITUINotification

    /**
     * 登录状态变化（被踢下线、签名过期）通知回调
     */
    private fun initListener() {
        // One listener serves both sub-keys. Being kicked offline ends the call silently, while an
        // expired signature shows a toast first. finish unregisters it.
        loginNotification = ITUINotification { key, subKey, param ->
            if ("eventLoginStateChanged" == key && "eventSubKeyUserKickedOffline" == subKey) {
                finish()
            }
            if ("eventLoginStateChanged" == key && "eventSubKeyUserSigExpired" == subKey) {
                ToastUtils.showShort(mContext.getString(R.string.trtccalling_user_sig_expired))
                finish()
            }
        }
        // The one listener is registered under both sub-keys; its body checks the key and sub-key
        // again before acting.
        TUICore.registerEvent("eventLoginStateChanged", "eventSubKeyUserKickedOffline", loginNotification)
        TUICore.registerEvent("eventLoginStateChanged", "eventSubKeyUserSigExpired", loginNotification)
    }

    fun showUserToast(userId: String?, msgId: Int) {
        // Does nothing for a null or empty userId. Otherwise it shows the msgId string formatted
        // with the user's name, or with the raw userId when the name is empty or the lookup fails.
        if (TextUtils.isEmpty(userId)) return
        CallingInfoManager.getInstance().getUserInfoByUserId(userId, object : CallingInfoManager.UserCallback {
            override fun onSuccess(model: UserModel) {
                if (TextUtils.isEmpty(model.userName)) {
                    ToastUtils.showLong(mContext.getString(msgId, userId))
                } else {
                    ToastUtils.showLong(mContext.getString(msgId, model.userName))
                }
            }

            override fun onFailed(code: Int, msg: String) {
                ToastUtils.showLong(mContext.getString(msgId, userId))
            }
        })
    }
}

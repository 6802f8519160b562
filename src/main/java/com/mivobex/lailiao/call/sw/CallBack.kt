/*
 * Every method has an empty body, so a listener overrides only the engine events it handles. It is
 * set on a call view through setCallBackC, and its names and arguments follow the engine's
 * IRtcEngineEventHandler callbacks.
 */
package com.mivobex.lailiao.call.sw

import io.agora.rtc2.IRtcEngineEventHandler

/**
 * Receives the RTC engine events of a call view.
 */
interface CallBack {
    fun onUserJoined(uid: Int, elapsed: Int) {}
    fun onUserOffline(uid: Int, reason: Int) {}
    fun onJoinChannelSuccess(channel: String, uid: Int, elapsed: Int) {}
    fun onLeaveChannel(stats: IRtcEngineEventHandler.RtcStats) {}
    fun onRemoteAudioStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {}
    fun onRemoteVideoStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {}
    fun onUserMuteVideo(uid: Int, muted: Boolean) {}
    fun onConnectionStateChanged(state: Int, reason: Int) {}
    fun onError(err: Int) {}
    fun onTokenPrivilegeWillExpire(token: String) {}
    fun onRequestToken() {}
}

// Stand-in for Agora RTC SDK io.agora.rtc2.IRtcEngineEventHandler: the callbacks the app overrides.
package io.agora.rtc2;

public abstract class IRtcEngineEventHandler {
    public void onUserJoined(int uid, int elapsed) {}
    public void onUserOffline(int uid, int reason) {}
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {}
    public void onLeaveChannel(RtcStats stats) {}
    public void onRemoteAudioStateChanged(int uid, int state, int reason, int elapsed) {}
    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {}
    public void onUserMuteVideo(int uid, boolean muted) {}
    public void onConnectionStateChanged(int state, int reason) {}
    public void onError(int err) {}
    public void onTokenPrivilegeWillExpire(String token) {}
    public void onRequestToken() {}

    /**
     * RtcStats has no fields here, unlike the SDK's, which reports call statistics such as
     * duration and byte counts.
     */
    public static class RtcStats {}
}

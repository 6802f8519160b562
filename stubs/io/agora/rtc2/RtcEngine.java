// Stand-in for Agora RTC SDK 4.x io.agora.rtc2.RtcEngine (the served SDK needs native libraries).
// Plain: no media, no network; it keeps the config it was created with, the frames pushed to it and
// the channel and token it joined with. Joining and leaving answer on the handler at once; a remote
// party's join is a test's own call on the handler.
package io.agora.rtc2;

import io.agora.base.VideoFrame;

public class RtcEngine {
    public final RtcEngineConfig config;
    public VideoFrame lastPushedFrame;
    public boolean videoEnabled;
    public String channelId;
    public String token;

    protected RtcEngine(RtcEngineConfig config) {
        this.config = config;
    }

    public static synchronized RtcEngine create(RtcEngineConfig config) throws Exception {
        if (config == null || config.mAppId == null || config.mAppId.isEmpty()) {
            throw new Exception("invalid app id");
        }
        return new RtcEngine(config);
    }

    public static synchronized void destroy() {
    }

    public int enableVideo() {
        videoEnabled = true;
        return 0;
    }

    public int joinChannel(String token, String channelId, String optionalInfo, int uid) {
        this.token = token;
        this.channelId = channelId;
        config.mEventHandler.onJoinChannelSuccess(channelId, uid, 0);
        return 0;
    }

    public int renewToken(String token) {
        this.token = token;
        return 0;
    }

    public int leaveChannel() {
        channelId = null;
        config.mEventHandler.onLeaveChannel(new IRtcEngineEventHandler.RtcStats());
        return 0;
    }

    public boolean pushExternalVideoFrame(VideoFrame frame) {
        lastPushedFrame = frame;
        return true;
    }
}

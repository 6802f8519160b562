// Stand-in for Agora RTC SDK 4.x io.agora.rtc2.RtcEngine (the served SDK needs native libraries).
// Plain: no media, no network; it keeps the config it was created with, the external video source
// set on it, the frames pushed to it, the channel, token and external source it joined with, and
// the remote party's canvas. Joining and leaving answer on the handler at once; a remote party's
// join is a test's own call on the handler.
package io.agora.rtc2;

import io.agora.base.VideoFrame;
import io.agora.rtc2.video.VideoCanvas;

public class RtcEngine {
    public final RtcEngineConfig config;
    public VideoFrame lastPushedFrame;
    public boolean videoEnabled;
    public String channelId;
    public String token;
    // The source type enabled for pushed frames (null when not enabled), and whether they are textures
    public Constants.ExternalVideoSourceType externalVideoSource;
    public boolean externalVideoTexture;
    public Constants.ExternalVideoSourceType joinedExternalVideoSource;
    public VideoCanvas remoteCanvas;

    protected RtcEngine(RtcEngineConfig config) {
        this.config = config;
    }

    public static synchronized RtcEngine create(RtcEngineConfig config) throws Exception {
        if (config == null || config.mAppId == null || config.mAppId.isEmpty()) {
            throw new Exception("invalid app id");
        }
        return new RtcEngine(config);
    }

    /**
     * Does nothing here, while the SDK's destroy frees the engine's native resources.
     */
    public static synchronized void destroy() {
    }

    public int enableVideo() {
        videoEnabled = true;
        return 0;
    }

    public int joinChannel(String token, String channelId, String optionalInfo, int uid) {
        this.token = token;
        this.channelId = channelId;
        joinedExternalVideoSource = externalVideoSource;
        // Answers at once with the uid as given, while the SDK answers asynchronously once
        // connected and reports its assigned uid when 0 was passed.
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

    public int setExternalVideoSource(boolean enable, boolean useTexture, Constants.ExternalVideoSourceType sourceType) {
        externalVideoSource = enable ? sourceType : null;
        externalVideoTexture = useTexture;
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        remoteCanvas = canvas;
        return 0;
    }

    public boolean pushExternalVideoFrame(VideoFrame frame) {
        lastPushedFrame = frame;
        return true;
    }
}

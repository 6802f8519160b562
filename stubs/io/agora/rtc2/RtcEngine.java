// Stand-in for Agora RTC SDK 4.x io.agora.rtc2.RtcEngine (the served SDK needs native libraries).
// Plain: no media, no network; it keeps the config it was created with and the frames pushed to it.
package io.agora.rtc2;

import io.agora.base.VideoFrame;

public class RtcEngine {
    public final RtcEngineConfig config;
    public VideoFrame lastPushedFrame;

    protected RtcEngine(RtcEngineConfig config) {
        this.config = config;
    }

    public static synchronized RtcEngine create(RtcEngineConfig config) throws Exception {
        if (config == null || config.mAppId == null || config.mAppId.isEmpty()) {
            throw new Exception("invalid app id");
        }
        return new RtcEngine(config);
    }

    public boolean pushExternalVideoFrame(VideoFrame frame) {
        lastPushedFrame = frame;
        return true;
    }
}

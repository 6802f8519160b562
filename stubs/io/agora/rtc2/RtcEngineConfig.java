// Stand-in for Agora RTC SDK io.agora.rtc2.RtcEngineConfig: the fields the app sets.
package io.agora.rtc2;

import android.content.Context;

public class RtcEngineConfig {
    public Context mContext;
    public String mAppId;
    public IRtcEngineEventHandler mEventHandler;
    public int mAudioScenario;
    public LogConfig mLogConfig;

    /**
     * Only level here; the SDK's also has filePath and fileSizeInKB.
     */
    public static class LogConfig {
        public int level;
    }
}

// Stand-in for Agora RTC SDK io.agora.rtc2.Constants: the enums the app reads.
package io.agora.rtc2;

public class Constants {
    public enum LogLevel {
        /**
         * Only the error level exists here, while Agora's LogLevel also has info, warning and
         * fatal levels.
         */
        LOG_LEVEL_ERROR(0x0004);

        private final int value;

        LogLevel(int value) {
            this.value = value;
        }

        public static int getValue(LogLevel level) {
            return level.value;
        }
    }

    public enum AudioScenario {
        DEFAULT(0);

        private final int value;

        AudioScenario(int value) {
            this.value = value;
        }

        public static int getValue(AudioScenario scenario) {
            return scenario.value;
        }
    }

    public enum ExternalVideoSourceType {
        VIDEO_FRAME,
        ENCODED_VIDEO_FRAME
    }
}

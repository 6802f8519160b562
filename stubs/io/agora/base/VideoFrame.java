// Stand-in for Agora RTC SDK io.agora.base.VideoFrame: a buffer with its rotation and time stamp.
package io.agora.base;

public class VideoFrame {
    public interface Buffer {}

    public interface TextureBuffer extends Buffer {
        enum Type { OES, RGB }
    }

    private final Buffer buffer;
    private final int rotation;
    private final long timestampNs;

    /**
     * There are no getters here, so a frame's buffer, rotation and time stamp can't be read back,
     * unlike Agora's VideoFrame.
     */
    public VideoFrame(Buffer buffer, int rotation, long timestampNs) {
        this.buffer = buffer;
        this.rotation = rotation;
        this.timestampNs = timestampNs;
    }
}

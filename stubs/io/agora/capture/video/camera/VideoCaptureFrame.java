// Stand-in for the Agora "capture" module's VideoCaptureFrame: one captured camera texture.
package io.agora.capture.video.camera;

public class VideoCaptureFrame {
    public int textureId;
    public int rotation;
    public VideoCaptureFormat format;
}

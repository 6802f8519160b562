// Stand-in for the Agora "capture" module's CameraVideoManager (camera capture on its own GL thread).
// Plain device stand-in: there is no camera here, so no frame is ever captured; it keeps the
// preprocessor, the state listener and the local preview it is given, and whether it captures.
// Starting the capture initialises the preprocessor, as the capture's video channel does.
package io.agora.capture.video.camera;

import android.content.Context;
import android.view.TextureView;

import io.agora.capture.framework.modules.processors.IPreprocessor;

public class CameraVideoManager {
    private final IPreprocessor preprocessor;
    private VideoCapture.VideoCaptureStateListener listener;
    public TextureView localPreview;
    public boolean capturing;

    public CameraVideoManager(Context context, IPreprocessor preprocessor) {
        this.preprocessor = preprocessor;
    }

    public void setCameraStateListener(VideoCapture.VideoCaptureStateListener listener) {
        this.listener = listener;
    }

    public void setLocalPreview(TextureView textureView) {
        localPreview = textureView;
    }

    public void startCapture() {
        capturing = true;
        preprocessor.initPreprocessor();
    }

    public void stopCapture() {
        capturing = false;
    }
}

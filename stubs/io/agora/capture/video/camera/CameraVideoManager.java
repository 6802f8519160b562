// Stand-in for the Agora "capture" module's CameraVideoManager (camera capture on its own GL thread).
// Plain device stand-in: there is no camera here, so no frame is ever captured; it keeps the
// preprocessor and the state listener it is given.
package io.agora.capture.video.camera;

import android.content.Context;

import io.agora.capture.framework.modules.processors.IPreprocessor;

public class CameraVideoManager {
    private final IPreprocessor preprocessor;
    private VideoCapture.VideoCaptureStateListener listener;

    public CameraVideoManager(Context context, IPreprocessor preprocessor) {
        this.preprocessor = preprocessor;
    }

    public void setCameraStateListener(VideoCapture.VideoCaptureStateListener listener) {
        this.listener = listener;
    }

    public void stopCapture() {
    }
}

// Stand-in for the beauty SDK's camera implementation (com.galravan.camera.CameraImpl).
// Plain device stand-in: there is no camera here. It keeps what it is told (facing, preview size)
// and never delivers a preview frame.
package com.galravan.camera;

import android.graphics.SurfaceTexture;
import android.util.Size;

import com.galravan.camera.callback.OnPreviewDataCallback;

public class CameraImpl implements ICamera {
    private boolean opened;
    private boolean front;
    private Size previewSize;

    @Override
    public void open(boolean isFront) {
        opened = true;
        front = isFront;
    }

    @Override
    public boolean isFront() {
        return front;
    }

    @Override
    public void setPreviewSize(Size size) {
        previewSize = size;
    }

    @Override
    public Size getPreviewSize() {
        return opened ? previewSize : null;
    }

    @Override
    public void setPreviewFps(int min, int max) {
    }

    @Override
    public void preview(SurfaceTexture texture, OnPreviewDataCallback callback) {
    }

    @Override
    public void stopPreview() {
    }

    @Override
    public void release() {
        opened = false;
    }

    @Override
    public int getCameraRotation() {
        // Usual sensor orientation of phone cameras: front 270, back 90.
        return front ? 270 : 90;
    }
}

// Stand-in for the beauty SDK's camera interface (com.galravan.camera.ICamera): a camera device.
package com.galravan.camera;

import android.graphics.SurfaceTexture;
import android.util.Size;

import com.galravan.camera.callback.OnPreviewDataCallback;

public interface ICamera {
    interface ReleaseCallBack {
        void onCameraRelease();
    }

    void open(boolean isFront);

    boolean isFront();

    void setPreviewSize(Size size);

    Size getPreviewSize();

    void setPreviewFps(int min, int max);

    void preview(SurfaceTexture texture, OnPreviewDataCallback callback);

    void stopPreview();

    void release();

    int getCameraRotation();
}

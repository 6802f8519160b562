// Stand-in for the beauty SDK's camera manager (com.galravan.camera.CameraManager): camera permission
// and the camera calls, run on the given camera handler's thread.
package com.galravan.camera;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.util.Size;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.galravan.camera.callback.OnPreviewDataCallback;

public class CameraManager {
    private final Handler handler;
    private final ICamera camera;
    private Activity activity;
    private int requestCode = -1;

    public CameraManager(Handler handler, ICamera camera) {
        this.handler = handler;
        this.camera = camera;
    }

    public void init(Activity activity) {
        this.activity = activity;
    }

    /** True when the camera permission is already granted; otherwise it is requested. */
    public boolean checkAndRequestPermission(int requestCode) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        this.requestCode = requestCode;
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, requestCode);
        return false;
    }

    /** True when this is the answer to our request and everything asked for was granted. */
    public boolean checkPersmissionResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != this.requestCode || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void open(boolean isFront) {
        handler.post(() -> camera.open(isFront));
    }

    public void setPreviewSize(Size size) {
        handler.post(() -> camera.setPreviewSize(size));
    }

    public void setPreviewFps(int min, int max) {
        handler.post(() -> camera.setPreviewFps(min, max));
    }

    public void preview(SurfaceTexture texture, OnPreviewDataCallback callback) {
        handler.post(() -> camera.preview(texture, callback));
    }

    public Size getPreviewSize() {
        return camera.getPreviewSize();
    }

    public int getCameraRotation() {
        return camera.getCameraRotation();
    }

    public void stopPreview() {
        handler.post(camera::stopPreview);
    }

    public void release(ICamera.ReleaseCallBack callBack) {
        handler.post(() -> {
            camera.release();
            callBack.onCameraRelease();
        });
    }

    /** Releases the open camera, reports it, then opens the other one with the same preview size. */
    public void switchCamera(ICamera.ReleaseCallBack callBack) {
        handler.post(() -> {
            boolean front = camera.isFront();
            Size size = camera.getPreviewSize();
            camera.release();
            callBack.onCameraRelease();
            camera.open(!front);
            camera.setPreviewSize(size);
        });
    }
}

// Stand-in for the beauty SDK's camera preview callback: one NV21 frame per call.
package com.galravan.camera.callback;

public interface OnPreviewDataCallback {
    void onPreviewData(byte[] data);
}

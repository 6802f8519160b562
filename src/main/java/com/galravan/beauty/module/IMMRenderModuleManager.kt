/*
 * Declares the contract for a render manager. It is set up through one of the prepare overloads,
 * which can take gesture, face, body or model-load callbacks. It then renders frames from a normal
 * texture, an OES texture or a byte buffer and returns an Int result, and it is released when
 * done. Modules are attached and detached with registerModule and unRegisterModule, and detection
 * results come back through the nested callback interfaces.
 */
package com.galravan.beauty.module

import com.galravan.beauty.model.MMRenderFrameParams
import com.galravan.beauty.module.sticker.DetectRect
import com.cosmoscv.SingleFaceInfo
import com.cosmoscv.bodylandmark.BodyLandmarkPostInfo

interface IMMRenderModuleManager {
    //初始化Microm模块
    fun prepare(isCameraMode: Boolean, deteGestureCallback: IDetectGestureCallback? = null, detectFaceCallback: IDetectFaceCallback? = null);

    //支持配置人形检测回调
    fun prepare(isCameraMode: Boolean, deteGestureCallback: IDetectGestureCallback? = null, detectFaceCallback: IDetectFaceCallback? = null, detectBodyCallback: IDetectBodyCallback? = null);

    //支持监听模型加载状态
    fun prepare(isCameraMode: Boolean, onCVModelStatusListener: CVModelStatusListener? = null, deteGestureCallback: IDetectGestureCallback? = null, detectFaceCallback: IDetectFaceCallback? = null);

    //釋放MicomManager管理器
    fun release();

    fun destroyModuleChain();

    //设置最大人脸数量
    fun setMultiFaceCount(faceCount: Int);

    //渲染图像
    fun renderFrame(inputTexture: Int, width: Int, height: Int, cameraRotation: Int, isFlip: Boolean, revertOutTexture: Boolean = false): Int;

    fun renderFrame(inputTexture: Int, renderFrameParams: MMRenderFrameParams): Int;

    fun renderFrame(renderParams: MMRenderFrameParams, revertOutTexture: Boolean = false): Int;

    /**
     * This variant takes raw image bytes instead of a texture id and returns an Int like the other
     * overloads.
     */
    fun renderFrame(data: ByteArray, dataWidth: Int, dataHeight: Int, dataFormat: Int, cameraRotation: Int, isFlip: Boolean, revertOutTexture: Boolean = false): Int;

    fun renderOESFrame(inputTexture: Int, width: Int, height: Int, cameraRotation: Int, isFlip: Boolean, revertOutTexture: Boolean = false): Int;

    fun registerModule(module: IModule)

    fun unRegisterModule(module: IModule)

    fun detectStaticPic(prams: Boolean)

    interface IDetectGestureCallback {
        // onDetectGesture carries the gesture type and its rectangle, and onGestureMiss reports
        // that no gesture was found.
        fun onDetectGesture(type: String, detect: DetectRect)
        fun onGestureMiss()
    }

    interface IDetectFaceCallback {
        fun onDetectFace(faceCount: Int)
        fun onDetectFaceFeatures(faceFeatures: Array<SingleFaceInfo>)
    }

    interface IDetectBodyCallback {
        fun onDetectBodyFeatures(bodyFeatures: BodyLandmarkPostInfo)
    }

    /**
     * Only the third prepare overload accepts this listener, which is told whether model loading
     * succeeded.
     */
    interface CVModelStatusListener {
        fun onCvModelLoadSatus(success: Boolean)
    }

    fun setBodyDetectEnable(enable: Boolean)
}

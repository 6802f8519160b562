// Stand-in for the Cosmos beauty SDK entry point (com.galravan.beauty.CosmosBeautySDK). Plain renderer
// stand-in: the render manager keeps its registered modules and hands frames through unchanged; the
// beauty module keeps the values set on it. No image processing is rebuilt.
package com.galravan.beauty

import com.cm.beauty.i.FilterChainOperator
import com.galravan.beauty.filter.BeautyType
import com.galravan.beauty.model.MMRenderFrameParams
import com.galravan.beauty.module.IMMRenderModuleManager
import com.galravan.beauty.module.IModule
import com.galravan.beauty.module.beauty.AutoBeautyType
import com.galravan.beauty.module.beauty.IBeautyModule
import com.galravan.beauty.module.beauty.SimpleBeautyType
import com.galravan.camera.mask.LightningEngineFilter

object CosmosBeautySDK {
    fun createRenderModuleManager(): IMMRenderModuleManager = RenderModuleManager()

    fun createBeautyModule(): IBeautyModule = BeautyModule()

    class RenderModuleManager : IMMRenderModuleManager {
        val modules = ArrayList<IModule>()
        private val chain = object : FilterChainOperator {}

        override fun prepare(isCameraMode: Boolean, deteGestureCallback: IMMRenderModuleManager.IDetectGestureCallback?, detectFaceCallback: IMMRenderModuleManager.IDetectFaceCallback?) {}

        override fun prepare(isCameraMode: Boolean, deteGestureCallback: IMMRenderModuleManager.IDetectGestureCallback?, detectFaceCallback: IMMRenderModuleManager.IDetectFaceCallback?, detectBodyCallback: IMMRenderModuleManager.IDetectBodyCallback?) {}

        override fun prepare(isCameraMode: Boolean, onCVModelStatusListener: IMMRenderModuleManager.CVModelStatusListener?, deteGestureCallback: IMMRenderModuleManager.IDetectGestureCallback?, detectFaceCallback: IMMRenderModuleManager.IDetectFaceCallback?) {}

        override fun release() {
            destroyModuleChain()
        }

        override fun destroyModuleChain() {
            modules.forEach { it.removeModule() }
            modules.clear()
        }

        override fun setMultiFaceCount(faceCount: Int) {}

        override fun renderFrame(inputTexture: Int, width: Int, height: Int, cameraRotation: Int, isFlip: Boolean, revertOutTexture: Boolean): Int = inputTexture

        override fun renderFrame(inputTexture: Int, renderFrameParams: MMRenderFrameParams): Int = inputTexture

        // No input texture to hand through: -1 tells the caller nothing was rendered.
        override fun renderFrame(renderParams: MMRenderFrameParams, revertOutTexture: Boolean): Int = -1

        override fun renderFrame(data: ByteArray, dataWidth: Int, dataHeight: Int, dataFormat: Int, cameraRotation: Int, isFlip: Boolean, revertOutTexture: Boolean): Int = -1

        override fun renderOESFrame(inputTexture: Int, width: Int, height: Int, cameraRotation: Int, isFlip: Boolean, revertOutTexture: Boolean): Int = inputTexture

        override fun registerModule(module: IModule) {
            module.insertModule(LightningEngineFilter(), chain)
            modules.add(module)
        }

        override fun unRegisterModule(module: IModule) {
            if (modules.remove(module)) module.removeModule()
        }

        override fun detectStaticPic(prams: Boolean) {}

        override fun setBodyDetectEnable(enable: Boolean) {}
    }

    class BeautyModule : IBeautyModule() {
        val values = HashMap<SimpleBeautyType, Float>()

        override fun setValue(type: SimpleBeautyType, value: Float) {
            values[type] = value
        }

        override fun setFaceLiftType(faceliftType: BeautyType.FACELIFTTYPE) {}

        override fun setAutoBeauty(type: AutoBeautyType) {}

        override fun getAutoValues(type: AutoBeautyType): Map<SimpleBeautyType, Float> = emptyMap()

        override fun setWhiteType(whiteType: BeautyType.WHITETYPE) {}

        override fun setRuddyType(ruddyType: BeautyType.RUDDYTYPE) {}

        override fun setFullSmooth(enable: Boolean) {}
    }
}

/*
 * Owns the beauty render pipeline for camera frames. The first frame builds it through start1,
 * each frame is rendered through it, and textureDestoryed releases it so that the next frame
 * builds it again.
 */
package com.mivobex.lailiao.call.sw.momo

import android.content.Context
import com.caldalor.library.utils.SPUtils
import com.galravan.beauty.CosmosBeautySDK
import com.galravan.beauty.module.IMMRenderModuleManager
import com.galravan.beauty.module.beauty.IBeautyModule
import com.galravan.beauty.module.beauty.SimpleBeautyType
import com.mivobex.lailiao.momo.beauty.BeautyLoader

/**
 * Beauty for the call's camera frames, with the levels saved in the beauty settings.
 */
class AgoraBeautyManager {
    private var context: Context? = null
    private var renderModuleManager: IMMRenderModuleManager? = null
    private var beautyModule: IBeautyModule? = null

    fun setContext1(context: Context) {
        this.context = context
    }

    fun start1() {
        renderModuleManager = CosmosBeautySDK.createRenderModuleManager()
        renderModuleManager?.prepare(true)
        beautyModule = CosmosBeautySDK.createBeautyModule()
        renderModuleManager?.registerModule(beautyModule!!)
        // Each beauty type gets its saved level, or BeautyLoader's default when none is saved, as
        // a float.
        for (type in SimpleBeautyType.values()) {
            beautyModule?.setValue(type, SPUtils.getInt(BeautyLoader.keyOf(type), BeautyLoader.defaultOf(type)).toFloat())
        }
    }

    /**
     * Renders the camera's OES texture and returns the RGB texture that holds the result. Runs on
     * the capture GL thread; after textureDestoryed the renderer is built again.
     */
    fun renderWithOESTexture(oesTextureId: Int, width: Int, height: Int, isFrontCamera: Boolean, rotation: Int): Int {
        // Lazy start: after textureDestoryed, the next frame rebuilds the renderer and reads the
        // saved levels again, so levels saved in between take effect.
        if (renderModuleManager == null) start1()
        return renderModuleManager!!.renderOESFrame(oesTextureId, width, height, rotation, isFrontCamera)
    }

    /**
     * The capture GL context is gone: releases the renderer that lived in it.
     */
    fun textureDestoryed() {
        // The module is unregistered before the release; start1 later creates a fresh module
        // rather than reusing this one.
        beautyModule?.let { renderModuleManager?.unRegisterModule(it) }
        renderModuleManager?.release()
        renderModuleManager = null
    }
}

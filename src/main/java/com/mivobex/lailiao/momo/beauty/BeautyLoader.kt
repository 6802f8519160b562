/*
 * Owns the render module manager and beauty module that start creates, plus a per-type level map
 * that the panel reads and writes. start loads each level from the preferences, falling back to
 * the type's default. It then turns rendering on and runs the block from setToShowFragment, so
 * that block must be set before start to have any effect. setLevel updates the map and pushes the
 * value into the module; saveOnSP writes the map back to the preferences.
 */
package com.mivobex.lailiao.momo.beauty

import android.content.Context
import com.caldalor.library.utils.SPUtils
import com.galravan.beauty.CosmosBeautySDK
import com.galravan.beauty.module.IMMRenderModuleManager
import com.galravan.beauty.module.IModule
import com.galravan.beauty.module.beauty.IBeautyModule
import com.galravan.beauty.module.beauty.SimpleBeautyType
import com.mivobex.lailiao.momo.fragment.PanelFragment

/**
 * Loads the beauty renderer with the saved levels and serves the beauty panel that changes them.
 * Levels are saved under the same keys as the beauty settings screen.
 */
class BeautyLoader {
    private var context: Context? = null
    private var toShowFragment: (() -> Unit)? = null
    private var renderModuleManager: IMMRenderModuleManager? = null
    private var beautyModule: IBeautyModule? = null
    private var mRender = false
    /**
     * Holds a value only for types that start, setLevel or resetLevels has touched, which is why
     * getLevel falls back to the default.
     */
    private val levels = LinkedHashMap<SimpleBeautyType, Int>()
    /**
     * Created on first use and then kept, so every caller gets the same fragment already wired
     * back to this loader.
     */
    private val mPanelFragment: PanelFragment by lazy {
        PanelFragment().also { it.loader = this }
    }

    fun setContext(context: Context) {
        this.context = context
    }

    /**
     * block runs once the renderer is loaded and the panel can be shown.
     */
    fun setToShowFragment(block: () -> Unit) {
        toShowFragment = block
    }

    fun start() {
        renderModuleManager = CosmosBeautySDK.createRenderModuleManager()
        renderModuleManager?.prepare(true)
        beautyModule = CosmosBeautySDK.createBeautyModule()
        renderModuleManager?.registerModule(beautyModule!!)
        for (type in SimpleBeautyType.values()) {
            // Each level goes through setLevel so the module receives it. For example, with
            // nothing saved, THIN_FACE gets 30.
            setLevel(type, SPUtils.getInt(keyOf(type), defaultOf(type)))
        }
        mRender = true
        toShowFragment?.invoke()
    }

    fun getPanelFragment(): PanelFragment {
        return mPanelFragment
    }

    fun getRenderModuleManager(): IMMRenderModuleManager? {
        return renderModuleManager
    }

    /**
     * Whether frames go through the renderer; off while the panel compares with the raw picture.
     */
    fun getRender(): Boolean {
        return mRender
    }

    fun setRender(render: Boolean) {
        mRender = render
    }

    fun getLevel(type: SimpleBeautyType): Int {
        return levels[type] ?: defaultOf(type)
    }

    fun setLevel(type: SimpleBeautyType, level: Int) {
        levels[type] = level
        // Before start the module is null, so only the map changes.
        beautyModule?.setValue(type, level.toFloat())
    }

    fun resetLevels() {
        // Resets the map and the module but not the preferences; saveOnSP must follow to keep the
        // defaults.
        for (type in SimpleBeautyType.values()) setLevel(type, defaultOf(type))
    }

    fun saveOnSP() {
        for ((type, level) in levels) SPUtils.put(keyOf(type), level)
    }

    // Only the beauty module is loaded: there is no filter (lookup), makeup or sticker module.
    fun getLookupModule(): IModule? {
        return null
    }

    fun getMakeupModule(): IModule? {
        return null
    }

    fun getStickerModule(): IModule? {
        return null
    }

    companion object {
        /**
         * These whens have no else, so the enum has exactly these five types. A new type will not
         * compile until it gets a key and a default here.
         */
        fun keyOf(type: SimpleBeautyType): String = when (type) {
            SimpleBeautyType.SKIN_WHITENING -> "meibai"
            SimpleBeautyType.SKIN_SMOOTH -> "mopi"
            SimpleBeautyType.RUDDY -> "hongrui"
            SimpleBeautyType.THIN_FACE -> "shoulian"
            SimpleBeautyType.BIG_EYE -> "dayan"
        }

        fun defaultOf(type: SimpleBeautyType): Int = when (type) {
            SimpleBeautyType.SKIN_WHITENING, SimpleBeautyType.SKIN_SMOOTH -> 3
            SimpleBeautyType.RUDDY -> 2
            SimpleBeautyType.THIN_FACE -> 30
            SimpleBeautyType.BIG_EYE -> 50
        }

        // Whitening, smoothing and ruddy range over [0, 9], thin face and big eye over [0, 100]
        fun maxOf(type: SimpleBeautyType): Int = when (type) {
            SimpleBeautyType.THIN_FACE, SimpleBeautyType.BIG_EYE -> 100
            else -> 9
        }
    }
}

/*
 * Abstract beauty module that adds beauty controls to IModule: float values per beauty type,
 * face-lift, white and ruddy types, and full smoothing. It also adds auto-beauty presets, whose
 * values getAutoValues returns keyed by SimpleBeautyType.
 */
package com.galravan.beauty.module.beauty

import com.galravan.beauty.filter.BeautyType
import com.galravan.beauty.module.IModule

abstract class IBeautyModule : IModule() {
    abstract fun setValue(type: SimpleBeautyType, value: Float)
    abstract fun setFaceLiftType(faceliftType: BeautyType.FACELIFTTYPE)
    abstract fun setAutoBeauty(type: AutoBeautyType)
    abstract fun getAutoValues(type: AutoBeautyType): Map<SimpleBeautyType, Float>
    abstract fun setWhiteType(whiteType: BeautyType.WHITETYPE)
    abstract fun setRuddyType(ruddyType: BeautyType.RUDDYTYPE)
    abstract fun setFullSmooth(enable: Boolean)
}

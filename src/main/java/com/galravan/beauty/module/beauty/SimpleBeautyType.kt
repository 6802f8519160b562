/*
 * Five parameters; ordinals follow declaration order, so reordering changes them.
 */
package com.galravan.beauty.module.beauty

/**
 * The beauty parameters that can be set one by one on an IBeautyModule.
 */
enum class SimpleBeautyType {
    SKIN_WHITENING,
    SKIN_SMOOTH,
    RUDDY,
    THIN_FACE,
    BIG_EYE
}

package com.galravan.beauty.module.beauty

/**
 * Auto-beauty presets; the app uses none of them.
 */
enum class AutoBeautyType

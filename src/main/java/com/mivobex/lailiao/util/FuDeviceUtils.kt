/*
 * Returns the android.os.Build brand, device and model fields unchanged.
 */
package com.mivobex.lailiao.util

import android.os.Build

/**
 * The device's brand, name and model.
 */
object FuDeviceUtils {

    fun getBrand(): String = Build.BRAND

    fun getDeviceName(): String = Build.DEVICE

    fun getModel(): String = Build.MODEL
}

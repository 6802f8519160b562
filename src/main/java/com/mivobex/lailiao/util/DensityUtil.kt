/*
 * Uses the system resources rather than an app context, so values follow the whole display's
 * metrics.
 */
package com.mivobex.lailiao.util

import android.content.res.Resources

/**
 * Size conversions on the device's display metrics.
 */
object DensityUtil {

    /**
     * Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.75 is 27.5, plus 0.5 gives 28.
     */
    fun dip2px(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    /** The status bar's height in px, 0 when the system does not say. */
    fun getStatusBarHeight(): Int {
        val resources = Resources.getSystem()
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }
}

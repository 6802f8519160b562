/*
 * Converts a dp value to pixels using system display metrics; for example, 2 at density 3.0 gives
 * 6f.
 */
package com.galravan.view_can_select

import android.content.res.Resources
import android.util.TypedValue

const val LogTag = "view_can_select"

fun Number.toPX(): Float {
    val dm = Resources.getSystem().displayMetrics
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, toFloat(), dm)
}

/*
 * Keeps a click time on each view under the R.id.last_click_time tag key, apart from the view's
 * plain tag.
 */
package com.mivobex.lailiao.util

import android.view.View
import com.mivobex.lailiao.R

/** The time of the view's last accepted click, kept on the view; 0 before the first. */
fun getLastClickTime(view: View): Long = view.getTag(R.id.last_click_time) as? Long ?: 0L

fun setLastClickTime(view: View, time: Long) {
    view.setTag(R.id.last_click_time, time)
}

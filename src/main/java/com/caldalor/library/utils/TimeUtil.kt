/*
 * Formats the current moment with the default locale and time zone on a 24-hour clock, building a
 * new formatter per call so none is shared between threads.
 */
package com.caldalor.library.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object TimeUtil {

    @JvmStatic
    fun getNowDatetime(): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date())
}

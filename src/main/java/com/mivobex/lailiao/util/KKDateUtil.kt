/*
 * Formats the current moment with a fresh SimpleDateFormat in the device's default locale on every
 * call.
 */
package com.mivobex.lailiao.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object KKDateUtil {

    /** Today in the given pattern, e.g. "2020-01-31" for "yyyy-MM-dd". */
    fun getCurrentDate(pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(Date())
}

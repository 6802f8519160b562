/*
 * Writes verbose Android log lines; a null content is logged as "null".
 */
package com.mivobex.lailiao.momo.logic.utils

import android.util.Log

object LogUtil {
    fun v(tag: String?, content: String?) {
        Log.v(tag, content.toString())
    }
}

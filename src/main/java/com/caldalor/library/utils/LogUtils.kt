/*
 * Logs at error level under one tag. A Throwable is also passed as the cause, so its stack trace
 * is printed; null logs "null".
 */
package com.caldalor.library.utils

import android.util.Log

object LogUtils {

    private const val TAG = "LogUtils"

    @JvmStatic
    fun e(msg: Any?) {
        if (msg is Throwable) {
            Log.e(TAG, msg.toString(), msg)
        } else {
            Log.e(TAG, msg.toString())
        }
    }
}

/*
 * Thin wrappers over Toast: showInfo and showToast both show a short toast, and showInfoLong a
 * long one. Like any Toast, they must be called on a thread with a Looper.
 */
package com.caldalor.library.utils

import android.content.Context
import android.widget.Toast

object ToastUtils {

    @JvmStatic
    fun showInfo(context: Context, msg: String?) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showToast(context: Context, msg: String?) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showInfoLong(context: Context, msg: String?) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
    }
}

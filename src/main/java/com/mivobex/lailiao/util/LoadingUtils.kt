/*
 * Keeps at most one loading dialog. showLoading closes any current one and opens a new spinner
 * that can't be cancelled on the given activity; hideLoading closes it. Both go to the main thread
 * through onMain.
 */
package com.mivobex.lailiao.util

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.widget.ProgressBar

/**
 * The app's one loading dialog. Both calls may come from any thread; the work runs on the main
 * thread.
 */
object LoadingUtils {

    private val mainHandler = Handler(Looper.getMainLooper())

    private var loadingDialog: Dialog? = null

    @JvmStatic
    fun showLoading(activity: Activity) {
        onMain {
            // Closing first keeps only one dialog alive, even when showLoading is called twice in
            // a row.
            dismiss()
            // A finishing activity gets no new dialog, though the old one is still closed.
            if (!activity.isFinishing) {
                loadingDialog = Dialog(activity).apply {
                    setContentView(ProgressBar(activity))
                    window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    setCancelable(false)
                    show()
                }
            }
        }
    }

    @JvmStatic
    fun hideLoading() {
        onMain { dismiss() }
    }

    private fun dismiss() {
        loadingDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        loadingDialog = null
    }

    private fun onMain(block: () -> Unit) {
        // On the main thread the block runs at once, so a call from there shows or hides before
        // returning; other threads queue it.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block()
        } else {
            mainHandler.post(block)
        }
    }
}

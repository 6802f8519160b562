/*
 * One Handler on the main looper. post from any thread queues the runnable to run later on the
 * main thread, even when already called on it.
 */
package com.galravan.baseutil.thread

import android.os.Handler
import android.os.Looper

/**
 * Runs work on the main thread.
 */
object CMMainThreadExecutor {
    private val mainHandler = Handler(Looper.getMainLooper())

    fun post(runnable: Runnable) {
        mainHandler.post(runnable)
    }
}

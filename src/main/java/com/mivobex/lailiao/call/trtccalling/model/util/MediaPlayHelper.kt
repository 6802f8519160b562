/*
 * Wraps one MediaPlayer and a main-thread timer; each start replaces any sound that is still
 * playing.
 */
package com.mivobex.lailiao.call.trtccalling.model.util

import android.content.Context
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper

/**
 * Plays a short raw sound for a given time.
 */
class MediaPlayHelper(private val context: Context) {
    private val handler = Handler(Looper.getMainLooper())
    private var mediaPlayer: MediaPlayer? = null

    /**
     * Plays the raw sound resId and stops it after duration milliseconds.
     */
    fun start(resId: Int, duration: Int) {
        stop()
        mediaPlayer = MediaPlayer.create(context, resId)?.also { it.start() }
        handler.postDelayed({ stop() }, duration.toLong())
    }

    private fun stop() {
        // Removing the pending stop keeps an earlier timer from cutting off a newer sound:
        // start(a, 3000) followed a second later by start(b, 5000) lets b play its full 5000 ms.
        handler.removeCallbacksAndMessages(null)
        mediaPlayer?.release()
        mediaPlayer = null
    }
}

/*
 * Holds the single MediaPlayer in use and releases the previous one before each new sound.
 */
package com.mivobex.lailiao.util

import android.content.Context
import android.media.MediaPlayer

/**
 * Plays one raw sound at a time, such as the dialing tone.
 */
object MediaHelper {
    private var mediaPlayer: MediaPlayer? = null

    /**
     * Stops any sound playing, then plays resId; onComplete runs when it has played to the end.
     */
    fun playSoundInt(context: Context, resId: Int, onComplete: () -> Unit) {
        release()
        // MediaPlayer.create returns null when the sound can't be prepared; then nothing plays and
        // onComplete never runs.
        mediaPlayer = MediaPlayer.create(context, resId)?.also {
            it.setOnCompletionListener { onComplete() }
            it.start()
        }
    }

    fun release() {
        mediaPlayer?.release()
        mediaPlayer = null
    }
}

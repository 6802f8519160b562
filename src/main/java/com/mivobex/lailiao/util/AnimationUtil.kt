/*
 * Starts and stops a repeating scale animation on a view. A null view is ignored by both methods.
 */
package com.mivobex.lailiao.util

import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation

/**
 * The pulsing of small labels (e.g. a discount tag).
 */
object AnimationUtil {

    /** Shrinks the view a little and back, over and over. */
    fun animScaleInSmall(view: View?) {
        // Scales from full size to 90% about the view's center. With REVERSE, each 500 ms leg
        // alternates shrinking and growing, so one full pulse takes a second.
        val animation = ScaleAnimation(
            1f, 0.9f, 1f, 0.9f,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        )
        animation.duration = 500
        animation.repeatCount = Animation.INFINITE
        animation.repeatMode = Animation.REVERSE
        view?.startAnimation(animation)
    }

    fun stopAnimScaleIn(view: View?) {
        view?.clearAnimation()
    }
}

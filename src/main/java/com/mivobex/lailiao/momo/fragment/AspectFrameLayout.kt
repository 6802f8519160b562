/*
 * setAspectRatio stores the ratio and requests a new layout only when the value changes. onMeasure
 * compares the offered space, minus padding, with that ratio. When they differ by more than one
 * percent, it shrinks the side that is too long and measures the children with exact specs.
 */
package com.mivobex.lailiao.momo.fragment

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import kotlin.math.abs

/**
 * A FrameLayout that keeps a given width/height ratio, shrinking one side to fit.
 */
class AspectFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    /**
     * Zero or a negative value turns the sizing off and leaves the parent's specs untouched.
     */
    private var targetAspect = -1.0

    fun setAspectRatio(aspectRatio: Double) {
        if (targetAspect != aspectRatio) {
            targetAspect = aspectRatio
            requestLayout()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var widthSpec = widthMeasureSpec
        var heightSpec = heightMeasureSpec
        if (targetAspect > 0) {
            val horizontalPadding = paddingLeft + paddingRight
            val verticalPadding = paddingTop + paddingBottom
            var width = MeasureSpec.getSize(widthMeasureSpec) - horizontalPadding
            var height = MeasureSpec.getSize(heightMeasureSpec) - verticalPadding
            // A side with no size, or with only padding, gives no ratio to compare, so the specs
            // pass through unchanged.
            if (width > 0 && height > 0) {
                // For example 1080x1920 is kept as is at 0.5625, while 1080x2400 becomes 1080x1920.
                val aspectDiff = targetAspect / (width.toDouble() / height) - 1
                if (abs(aspectDiff) > 0.01) {
                    // A positive value means the space is narrower than the target, so the height
                    // is cut. A negative value means it is wider, so the width is cut.
                    if (aspectDiff > 0) {
                        height = (width / targetAspect).toInt()
                    } else {
                        width = (height * targetAspect).toInt()
                    }
                    widthSpec = MeasureSpec.makeMeasureSpec(width + horizontalPadding, MeasureSpec.EXACTLY)
                    heightSpec = MeasureSpec.makeMeasureSpec(height + verticalPadding, MeasureSpec.EXACTLY)
                }
            }
        }
        super.onMeasure(widthSpec, heightSpec)
    }
}

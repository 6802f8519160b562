/*
 * Draws a grey track with a pink span between two thumbs and maps touch x to a value between MIN
 * and MAX. xOf and valueOf convert in both directions and leave a thumb's radius free at each end.
 * A touch chooses a thumb on down, then moves it on every move and up, redrawing and reporting
 * both values.
 */
package com.mivobex.lailiao.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * A slider with two thumbs over the age scale MIN..MAX. Dragging a thumb reports the pair
 * (low, big) to the range listener; the low thumb never passes the big one.
 */
class DoubleSlideSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    interface onRangeListener {
        fun onRange(low: Float, big: Float)
    }

    companion object {
        const val MIN = 18f
        const val MAX = 60f
    }

    private val radius = 12 * resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var low = MIN
    private var big = MAX
    private var dragLow = true
    private var listener: onRangeListener? = null

    fun setStartEnd(low: Float, big: Float) {
        // Values are clamped, so big is never below low: (10, 100) becomes (18, 60) and (50, 30)
        // becomes (50, 50).
        this.low = low.coerceIn(MIN, MAX)
        this.big = big.coerceIn(this.low, MAX)
        invalidate()
    }

    fun setOnRangeListener(listener: onRangeListener) {
        this.listener = listener
    }

    /**
     * E.g. width 300 px and radius 24 px (density 2): value 39 is halfway along 18..60, so x = 24
     * + 252 × 21 / 42 = 150.
     */
    private fun xOf(value: Float) = radius + (width - 2 * radius) * (value - MIN) / (MAX - MIN)

    private fun valueOf(x: Float) = (MIN + (x - radius) / (width - 2 * radius) * (MAX - MIN)).coerceIn(MIN, MAX)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height is always three thumb radii, whatever the parent asks for.
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), (radius * 3).toInt())
    }

    override fun onDraw(canvas: Canvas) {
        val y = height / 2f
        paint.strokeWidth = radius / 3
        paint.color = Color.LTGRAY
        canvas.drawLine(radius, y, width - radius, y, paint)
        paint.color = Color.parseColor("#FF4F91")
        canvas.drawLine(xOf(low), y, xOf(big), y, paint)
        canvas.drawCircle(xOf(low), y, radius, paint)
        canvas.drawCircle(xOf(big), y, radius, paint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val value = valueOf(event.x)
        when (event.action) {
            // The nearer thumb is chosen. On a tie, or when both thumbs sit together, the big one
            // moves unless the touch is left of low. E.g. low 30, big 40 and a touch at 35 drag
            // big.
            MotionEvent.ACTION_DOWN -> dragLow = Math.abs(value - low) < Math.abs(value - big) || value < low
            MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                if (dragLow) low = value.coerceAtMost(big) else big = value.coerceAtLeast(low)
                invalidate()
                listener?.onRange(low, big)
            }
        }
        // Claiming every event keeps the move and up events coming to this view.
        return true
    }
}

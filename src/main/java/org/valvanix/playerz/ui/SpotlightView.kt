/*
 * Dims the whole view except a rounded hole over highlightRect and, while the pulse runs, draws a
 * fading white ring around that hole. Each animator frame stores progress and invalidates. onDraw
 * rebuilds the path and the ring from the current fields, so new highlightRect or cornerRadius
 * values show on the next draw.
 */
package org.valvanix.playerz.ui

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The long-press hint's overlay (HintOverlay): the screen dimmed except a rounded cut-out over
 * [highlightRect], with a ring that pulses out from it while [pulseAnimator] runs ([progress] 0..1).
 */
class SpotlightView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var highlightRect: RectF? = null
    var cornerRadius = 0f
    var progress = 0f

    val pulseAnimator: ValueAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 1200L
        repeatCount = ValueAnimator.INFINITE
        addUpdateListener {
            progress = it.animatedValue as Float
            invalidate()
        }
    }

    private val density = resources.displayMetrics.density
    private val dim = Paint().apply { color = Color.argb(204, 0, 0, 0) }
    private val ring = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = 3f * density
    }
    private val path = Path()

    init {
        // A FrameLayout skips onDraw by default; without this call the dim and the ring would
        // never be drawn.
        setWillNotDraw(false)
    }

    override fun onDraw(canvas: Canvas) {
        path.reset()
        // Even-odd fill leaves the area inside both the full rect and the round rect unfilled,
        // which is what makes the cut-out.
        path.fillType = Path.FillType.EVEN_ODD
        path.addRect(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CW)
        val rect = highlightRect
        if (rect != null) {
            path.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW)
        }
        canvas.drawPath(path, dim)
        if (rect != null) {
            // For example, progress 0.5 at density 2 puts the ring 8 px outside the hole at alpha
            // 127.
            val grow = progress * 8f * density
            ring.alpha = ((1f - progress) * 255).toInt()
            canvas.drawRoundRect(rect.left - grow, rect.top - grow, rect.right + grow, rect.bottom + grow, cornerRadius + grow, cornerRadius + grow, ring)
        }
    }

    override fun onDetachedFromWindow() {
        pulseAnimator.cancel()
        super.onDetachedFromWindow()
    }
}

/*
 * Draws a row of rounded segments plus a highlight that slides between them. select animates one
 * segment per step. Its end listener calls select again with the remembered targetIndex, so a jump
 * of several pages plays as consecutive one-step animations. A select made during a run only
 * updates that target. Each step hands IndicatorAnimatorListener the direction, the step's target
 * and the final index. Saved state keeps the page and the segment count, and restoring puts the
 * highlight at rest on that page.
 */
package io.belvinor.groupdating.widget.indicator

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.os.Parcelable
import app.ext.dpF
import app.ext.qmuiAttr
import app.ext.withAlpha
import app.ui.indicator.IndicatorAnimatorListener
import app.ui.indicator.IndicatorSavedState
import io.belvinor.groupdating.R

class PagerIndicator(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {

    var size: Int = 0
        set(v) {
            field = v
            // Both the layout and the drawing depend on the segment count.
            requestLayout()
            invalidate()
        }
    /**
     * The track is the theme's grey at 30% alpha: 255 × 0.3 = 76.5, which truncates to 76.
     */
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        .apply { color = context.qmuiAttr(R.attr.qmui_config_color_gray_5).withAlpha((255 * 0.3f).toInt()) }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        .apply { color = context.qmuiAttr(R.attr.qmui_config_color_theme) }

    private val rect = RectF()
    private var segmentWidth = 0f
    private var lineSpacing = context.dpF(5)
    private val lineHeight = context.dpF(3)
    private val cornerRadius = context.dpF(3)

    init {
        if (isInEditMode) {
            // The layout preview shows four segments.
            size = 4
        }
    }

    /**
     * onDraw reads only currentPosition, so changing this field alone does not move the highlight.
     */
    var currentIndex: Int = 0

    /** Where the highlight is drawn, as a fractional index. */
    var currentPosition: Float = 0f

    /**
     * The page the latest select asked for; each finished step keeps heading toward it.
     */
    private var targetIndex: Int = 0

    /**
     * Each frame writes the animated value to currentPosition and redraws.
     */
    private val animator = ValueAnimator().apply {
        interpolator = AccelerateDecelerateInterpolator()
        addUpdateListener {
            currentPosition = it.animatedValue as Float
            invalidate()
        }
    }

    /** Slides the highlight to [position], one segment at a time. */
    fun select(position: Int) {
        targetIndex = position
        // While an animation runs, only targetIndex changes and the end listener picks it up
        // later. For example, from 0, select(3) first animates to 1.
        if (animator.isRunning || position == currentIndex) return
        val forward = position > currentIndex
        val target = (currentIndex + if (forward) 1 else -1).toFloat()
        // Clears the previous step's listeners; otherwise every step would add another end
        // listener and select would be called several times.
        animator.removeAllListeners()
        // Starts from currentPosition rather than currentIndex, so each step continues from where
        // the highlight is actually drawn.
        animator.setFloatValues(currentPosition, target)
        animator.addListener(IndicatorAnimatorListener(this, forward, target, targetIndex))
        animator.addListener(object : android.animation.AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: android.animation.Animator) = select(targetIndex)
        })
        animator.start()
    }

    override fun onSaveInstanceState(): Parcelable = IndicatorSavedState(super.onSaveInstanceState()!!).apply {
        page = currentIndex
        segmentCount = size
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // A state of any other type is passed on to View unchanged.
        val saved = state as? IndicatorSavedState ?: return super.onRestoreInstanceState(state)
        super.onRestoreInstanceState(saved.superState)
        size = saved.segmentCount
        currentIndex = saved.page
        // The position equals the page, so the restored highlight is drawn at rest with no
        // animation.
        currentPosition = saved.page.toFloat()
        targetIndex = saved.page
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Zero or one segment draws nothing, not even the background track.
        if (size <= 1) return
        // Segments share the width left after the gaps. For example, width 320, size 4 and spacing
        // 5 give (320 - 15) / 4 = 76.25.
        segmentWidth = (width - (size - 1) * lineSpacing) / size

        for (index in 0 until size) {
            // Segment i starts at i × (segmentWidth + lineSpacing). With 76.25 and 5, for example,
            // segment 2 starts at 162.5.
            rect.set(index * (segmentWidth + lineSpacing),
                0f,
                index * (segmentWidth + lineSpacing) + segmentWidth,
                lineHeight
            )
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, backgroundPaint)
        }

        // The highlighted segment is drawn at the fractional position the animation has reached.
        rect.set(currentPosition * (segmentWidth + lineSpacing),
            0f,
            currentPosition * (segmentWidth + lineSpacing) + segmentWidth,
            lineHeight
        )
        // A fractional position straddles two segments. For example, 1.5 × 81.25 = 121.875 puts
        // the highlight's left edge halfway between segments 1 and 2.
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, progressPaint)
    }
}

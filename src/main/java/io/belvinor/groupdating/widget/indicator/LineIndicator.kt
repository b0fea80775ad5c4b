package io.belvinor.groupdating.widget.indicator

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import common.lib.android.app.ext.dp
import common.lib.android.app.ext.qmuiAttr
import common.lib.android.app.ext.withAlpha
import io.belvinor.groupdating.R

class LineIndicator(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {

    var size: Int = 0
        set(v) {
            field = v
            // Both the layout and the drawing depend on the segment count.
            requestLayout()
            invalidate()
        }
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        .apply { color = context.qmuiAttr(R.attr.qmui_config_color_gray_5).withAlpha((255 * 0.3f).toInt()) }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        .apply { color = context.qmuiAttr(R.attr.qmui_config_color_theme) }

    private val rect = RectF()
    private var segmentWidth = 0f
    private var lineSpacing = context.dp(5)
    private val lineHeight = context.dp(3)
    private val cornerRadius = context.dp(3)

    init {
        if (isInEditMode) {
            // The layout preview shows four segments.
            size = 4
        }
    }

    private var currentIndex: Int = 0
    private var previousIndex: Int = 0

    private var progress = 0f

    private val animator = ValueAnimator().apply {
        setFloatValues(0f, 1f)
        interpolator = AccelerateDecelerateInterpolator()
        addUpdateListener {
            progress = it.animatedFraction

            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Zero or one segment draws nothing, not even the background track.
        if (size <= 1) return
        // Segments share the width left after the gaps. For example, width 320, size 4 and spacing
        // 5 give (320 - 15) / 4 = 76.25.
        segmentWidth = (width - (size - 1) * lineSpacing) / size

        for (it in 0 until size) {
            rect.set(it * (segmentWidth + lineSpacing),
                0f,
                it * (segmentWidth + lineSpacing) + segmentWidth,
                lineHeight
            )
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, backgroundPaint)
        }

        // Highlighted segment slides from previousIndex toward currentIndex as progress goes from 0 to 1
        val l = previousIndex + progress * (currentIndex - previousIndex)
        // l is a fractional index. previousIndex 0, currentIndex 2 and progress 0.5 give l = 1, so
        // the highlight sits on segment 1.
        rect.set(l * (segmentWidth + lineSpacing),
            0f,
            l * (segmentWidth + lineSpacing) + segmentWidth,
            lineHeight
        )
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, progressPaint)
    }
}

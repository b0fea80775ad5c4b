/*
 * Rounded image whose height is forced to ratio times the measured width.
 */
package io.belvinor.groupdating.widget

import android.content.Context
import android.util.AttributeSet

open class RatioRoundImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RoundedImageView(context, attrs, defStyle) {


    private var ratio: Float = 1F


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var heightMeasureSpec = heightMeasureSpec
        // A ratio that is not positive leaves the height spec untouched; with width 300 and ratio
        // 0.5 the height becomes exactly 150.
        ratio
            .takeIf { it > 0 }
            ?.let { ratio ->
                val width = MeasureSpec.getSize(widthMeasureSpec)
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                    (ratio * width).toInt(),
                    MeasureSpec.EXACTLY
                )
            }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }


    /**
     * Layout is requested only when the ratio actually changes.
     */
    fun setRatio(ratio: Float) {
        if (this.ratio != ratio) {
            this.ratio = ratio
            this.requestLayout()
        }
    }
}

/*
 * Paints a full-width colored bar of fixed height under each visible row, inside the list's
 * horizontal padding, skipping the first and last visible rows and any visible-child index in
 * needSkip.
 */
package io.belvinor.groupdating.simple

import android.graphics.Canvas
import android.graphics.Paint
import androidx.recyclerview.widget.RecyclerView

class SimpleDividerItemDecoration(
    private val color: Int,
    private val dividerHeight: Int,
    private val needSkip: MutableList<Int> = mutableListOf()
) : RecyclerView.ItemDecoration() {

    private val paint: Paint = Paint().apply{
        isAntiAlias = true
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            // the first and the last child get no divider
            if (i != 0 && i != childCount - 1 && !needSkip.contains(i)) {
                val child = parent.getChildAt(i)
                val params = child.layoutParams as RecyclerView.LayoutParams
                // The bar starts below the child's bottom margin and extends dividerHeight pixels;
                // it is drawn over the content, so no space is reserved for it.
                val top = child.bottom + params.bottomMargin
                val bottom = top + dividerHeight
                paint.color = color
                c.drawRect(
                    left.toFloat(),
                    top.toFloat(),
                    right.toFloat(),
                    bottom.toFloat(),
                    paint
                )
            }
        }
    }
}

package app.lorbevan.decoration

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A [height]-pixel line of [color] under every row but the last, [inset] pixels in from both sides. */
class ItemSpacingDecoration(color: Int, private val height: Int, private val inset: Int) :
  RecyclerView.ItemDecoration() {

  private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color }

  override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
    outRect.set(0, 0, 0, height)
  }

  override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
    for (i in 0 until parent.childCount - 1) {
      val child = parent.getChildAt(i)
      val top = child.bottom.toFloat()
      c.drawRect(parent.paddingLeft + inset.toFloat(), top,
        parent.width - parent.paddingRight - inset.toFloat(), top + height, paint)
    }
  }
}

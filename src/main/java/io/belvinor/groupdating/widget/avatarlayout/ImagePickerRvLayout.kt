/*
 * Hosts a RecyclerView laid out by ImagePickerLayoutManager and exposes it together with its
 * ImagePickerAdapter, so callers can fill the adapter.
 */
package io.belvinor.groupdating.widget.avatarlayout

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.imagepicker.ImagePickerAdapter

class ImagePickerRvLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

  val recyclerView: RecyclerView
  val adapter = ImagePickerAdapter()

  init {
    // Children of this layout may draw outside its bounds.
    clipChildren = false
    recyclerView = RecyclerView(context)
    recyclerView.layoutManager = ImagePickerLayoutManager()
    recyclerView.adapter = adapter
    addView(recyclerView)
  }

  /** The grid is as high as it is wide. */
  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) = super.onMeasure(widthMeasureSpec, widthMeasureSpec)
}

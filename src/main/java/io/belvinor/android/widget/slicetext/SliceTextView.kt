/*
 * The view keeps no slice state of its own: setSlices passes the list straight to a
 * SliceTextController built around this view, and the controller does the laying out and
 * shortening.
 */
package io.belvinor.android.widget.slicetext

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import slicetext.SliceSpansTouchListener
import slicetext.SliceTextController
import slicetext.TextSlice

/** A text made of slices (plain text, badges, links), shortened to its lines slice by slice. */
class SliceTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
  AppCompatTextView(context, attrs) {

  private val controller = SliceTextController(this)

  init {
    // Set once at construction; a later setOnTouchListener call would replace this listener.
    setOnTouchListener(SliceSpansTouchListener())
  }

  fun setSlices(slices: List<TextSlice>) = controller.setSlices(slices)
}

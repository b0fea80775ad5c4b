/*
 * Unrelated helpers whose only shared state is AppContext.context. The rounded-rectangle helper
 * reads it to convert dp to px, so it needs that context set first, as the application does at
 * startup.
 */
package util.ktx

import android.graphics.drawable.GradientDrawable
import app.common.core.AppContext
import app.ext.dpF
import app.util.GradientFactory
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/** Exchanges the elements at [from] and [to]. */
fun <T> MutableList<T>.swap(from: Int, to: Int) {
  // An index out of range throws before anything is written, and swap(i, i) leaves the list
  // unchanged.
  val item = this[from]
  this[from] = this[to]
  this[to] = item
}

/** Subscribes on the main thread to every item of a message stream. */
fun <T> Observable<T>.listen(onNext: (T) -> Unit): Disposable =
    observeOn(AndroidSchedulers.mainThread()).subscribe(onNext)

/**
 * A solid rectangle of [color] whose corners, in dp, go top-left, top-right, bottom-right,
 * bottom-left.
 */
fun GradientFactory.createRoundRectDrawable(color: Int, topLeft: Int, topRight: Int,
    bottomRight: Int, bottomLeft: Int) = GradientDrawable().apply {
  shape = GradientDrawable.RECTANGLE
  setColor(color)
  val context = AppContext.context
  // cornerRadii takes eight values, an x and a y radius per corner, so each corner appears twice.
  // For example, corners 8, 8, 0, 0 round only the top edge.
  cornerRadii = intArrayOf(topLeft, topLeft, topRight, topRight, bottomRight, bottomRight,
      bottomLeft, bottomLeft).map { context.dpF(it) }.toFloatArray()
}

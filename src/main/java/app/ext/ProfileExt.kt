/*
 * Small helpers for status bar icons, image loading through ViewExt's loadImage, and in-place list
 * edits.
 */
package app.ext

import android.app.Activity
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import image.transform.ImageTransform

/** Dark status bar icons over a light status bar. */
fun Activity.iconDark() {
  // The OR keeps every other system UI flag that is already set.
  window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
}

/** Loads [url] through the project's [ImageTransform]. */
fun ImageView.load(url: String?, transform: ImageTransform) = loadImage(url, transform)

/** Shows a drawable resource. */
fun ImageView.loadDrawable(@DrawableRes id: Int) = loadImage(id)

/** Replaces the list's contents with [items]. */
fun <T> MutableList<T>.replaceAll(items: Collection<T>) {
  clear()
  addAll(items)
}

/** Swaps two items when both indices are in range; otherwise leaves the list as it is. */
fun <T> MutableList<T>.swapWherePossible(from: Int, to: Int) {
  // For example, on a three-item list, swapping 0 and 3 does nothing because 3 is out of range.
  if (from in indices && to in indices) java.util.Collections.swap(this, from, to)
}

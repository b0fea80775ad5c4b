/*
 * Wraps a lambda as an androidx back-press callback that runs it on each dispatched back press.
 */
package app.base

import androidx.activity.OnBackPressedCallback

class BackPressedCallback(private val callback: () -> Unit, enabled: Boolean) :
  OnBackPressedCallback(enabled) {
  override fun handleOnBackPressed() = callback()
}

/*
 * Holds web page UI options as strings, by default showing header, footer, share icon and shadow,
 * with long press and pan-back not disabled. The accessor methods turn each flag into a Boolean
 * and each header color into a color int. The color methods fall back to white background and dark
 * grey foreground defaults, which the hasCustom checks compare against.
 */
package io.belvinor.android.webview.hybrid.scheme.ui

import android.graphics.Color
import androidx.annotation.Keep

@Keep
class WebUiParam {

  var headerBackgroundColor: String? = null
  var headerForegroundColor: String? = null
  /**
   * The flag accessors use String.toBoolean, so only a case-insensitive "true" yields true; any
   * other text, such as "1" or "yes", reads as false.
   */
  var displayHeader = "true"
  var displayFooter = "true"
  var displayHeaderShareIcon = "true"
  var disableLongPress = "false"
  var displayShadow = "true"
  var disablePanBack = "false"

  fun disableLongPress(): Boolean {
    return disableLongPress.toBoolean()
  }

  fun disablePanBack(): Boolean {
    return disablePanBack.toBoolean()
  }

  fun displayFooter(): Boolean {
    return displayFooter.toBoolean()
  }

  fun displayHeader(): Boolean {
    return displayHeader.toBoolean()
  }

  fun displayHeaderShareIcon(): Boolean {
    return displayHeaderShareIcon.toBoolean()
  }

  fun displayShadow(): Boolean {
    return displayShadow.toBoolean()
  }

  /**
   * A null field gives the white default; otherwise Color.parseColor runs, which throws
   * IllegalArgumentException on text it cannot parse.
   */
  fun headerBackgroundColor(): Int {
    return headerBackgroundColor?.let { Color.parseColor(it) } ?: defaultBackgroundColor
  }

  fun headerForegroundColor(): Int {
    return headerForegroundColor?.let { Color.parseColor(it) } ?: defaultForegroundColor
  }

  /**
   * Compares parsed ints, so an explicit "#ffffff" counts as not custom, the same as null.
   */
  fun hasCustomHeaderBackgroundColor(): Boolean {
    return headerBackgroundColor() != defaultBackgroundColor
  }

  fun hasCustomHeaderForegroundColor(): Boolean {
    return headerForegroundColor() != defaultForegroundColor
  }

  private val defaultBackgroundColor = Color.parseColor("#ffffff")
  private val defaultForegroundColor = Color.parseColor("#404040")
}

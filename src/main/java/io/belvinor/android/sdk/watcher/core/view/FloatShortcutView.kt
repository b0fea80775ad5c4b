/*
 * Inflates the shortcut layout into this FrameLayout on construction, and @JvmOverloads lets it be
 * created from code or from XML attributes.
 */
package io.belvinor.android.sdk.watcher.core.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import io.belvinor.android.sdk.watcher.core.R

class FloatShortcutView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

  init {
    View.inflate(context, R.layout.layout_shortcut, this)
  }
}

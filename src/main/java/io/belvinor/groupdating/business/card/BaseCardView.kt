/*
 * Abstract base for card views that decode a card's custom payload into the subclass's dataClass
 * and render it. bindCard serializes card.custom to JSON, parses it with Gson, optionally inflates
 * and appends layoutResId, then passes that view or the container to createBinder's function.
 */
package io.belvinor.groupdating.business.card

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import belvinor.android.data.bean.Card
import app.shared.main.common.helper.GsonHolder
import app.shared.main.common.helper.ViewInflater
import lib.ui.kit.common.ext.toJson

abstract class BaseCardView<T>(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    FrameLayout(context, attrs, defStyleAttr) {

  @LayoutRes
  open val layoutResId: Int?
    get() = null

  /**
   * Set only by bindCard; reading it before the first bind throws
   * UninitializedPropertyAccessException.
   */
  lateinit var layItemContainer: ViewGroup

  fun bindCard(card: Card, itemContainer: ViewGroup) {
    layItemContainer = itemContainer
    // Cards whose custom payload fails to parse are skipped
    val data = runCatching {
      GsonHolder.gson.fromJson(card.custom?.toJson(), dataClass)
    }.getOrNull()
    // Both a thrown parse error and a null result, as Gson gives for null JSON text, leave the
    // container untouched.
    if (data != null) {
      val itemView = layoutResId?.let {
        ViewInflater.inflate(it, itemContainer).also { view -> itemContainer.addView(view) }
      }
      // Without a layout, the binder works directly on the container passed in.
      createBinder(itemView ?: itemContainer).invoke(data)
    }
  }

  abstract val dataClass: Class<T>

  abstract fun createBinder(view: View): (T) -> Unit
}

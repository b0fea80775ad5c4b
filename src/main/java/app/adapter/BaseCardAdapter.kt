/*
 * Routes BaseQuickAdapter's three callbacks to lambda factories. Each factory returns a block that
 * runs with the card's root view as receiver. Holder creation runs the styler, a plain bind runs
 * the item binder, and a bind with payloads runs the payload binder. The backing list starts as an
 * empty ArrayList.
 */
package app.adapter

import android.view.View
import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * A list of cards of one layout. Subclasses style each new card once, bind each item, and may
 * rebind only part of a card when a change comes with a payload.
 */
abstract class BaseCardAdapter<T>(@LayoutRes layoutId: Int) : BaseQuickAdapter<T, BaseViewHolder>(layoutId, ArrayList()) {

  /** Item-independent styling, applied once to each new card. */
  open fun getStyler(): View.() -> Unit = {}

  abstract fun getItemBinder(item: T, helper: BaseViewHolder): View.() -> Unit

  /**
   * Unless overridden, a payload bind just redoes the full item bind and ignores the payloads.
   */
  open fun getPayloadBinder(item: T, helper: BaseViewHolder, payloads: List<Any>): View.() -> Unit =
    getItemBinder(item, helper)

  override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
    getStyler().invoke(viewHolder.itemView)
  }

  override fun convert(holder: BaseViewHolder, item: T) {
    getItemBinder(item, holder).invoke(holder.itemView)
  }

  override fun convert(holder: BaseViewHolder, item: T, payloads: List<Any>) {
    getPayloadBinder(item, holder, payloads).invoke(holder.itemView)
  }
}

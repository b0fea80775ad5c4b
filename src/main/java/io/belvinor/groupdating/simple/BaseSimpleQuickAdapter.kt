/*
 * Base for BaseQuickAdapter lists that start empty, scale rows in from 0.8 as they appear, and
 * bind each row by asking the subclass for a View action and running it on the row's view. Default
 * and payload actions are no-ops, and the preload threshold is 10, until a subclass overrides
 * them.
 */
package io.belvinor.groupdating.simple

import android.view.View
import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.animation.ScaleInAnimation

abstract class BaseSimpleQuickAdapter<T, R : BaseViewHolder>(
    @LayoutRes
    layoutId: Int
) : BaseQuickAdapter<T, R>(layoutId, ArrayList()) {

    init {
        animationEnable = true
        // Rows animate from 80% of their size up to full size.
        adapterAnimation = ScaleInAnimation(0.8f)
    }

    object NoOpViewAction : Function1<View, Unit> {
        override fun invoke(view: View) {
            // No-Op
        }
    }

    object NoOpPayloadAction : Function1<View, Unit> {
        override fun invoke(view: View) {
            // No-Op
        }
    }

    abstract fun createItemAction(item: T, holder: R): Function1<View, Unit>

    open fun getDefaultAction(): Function1<View, Unit> {
        return NoOpViewAction
    }

    open fun getPayloadAction(
        item: T,
        helper: R,
        payloads: List<Any>
    ): Function1<View, Unit> {
        return NoOpPayloadAction
    }

    open fun getPreloadThreshold(): Int {
        return 10
    }

    /**
     * Binding is delegated whole: the action built for this item and holder receives the itemView
     * and sets it up.
     */
    override fun convert(helper: R, item: T) {
        createItemAction(item, helper)
            .invoke(helper.itemView)
    }

    final override fun onViewAttachedToWindow(holder: R) {
        super.onViewAttachedToWindow(holder)
        holder.itemViewType.isShownType()
    }

    override fun onViewDetachedFromWindow(holder: R) {
        super.onViewDetachedFromWindow(holder)
        holder.itemViewType.isShownType()
    }

    /**
     * True only for ordinary rows; a row whose type is one of the library's empty, header, footer
     * or load-more types gives false.
     */
    fun Int.isShownType(): Boolean =
        !listOf(
            BaseQuickAdapter.EMPTY_VIEW,
            BaseQuickAdapter.HEADER_VIEW,
            BaseQuickAdapter.FOOTER_VIEW,
            BaseQuickAdapter.LOAD_MORE_VIEW
        ).contains(this)
}

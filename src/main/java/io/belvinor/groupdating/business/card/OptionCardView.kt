/*
 * Renders an option card: for each group of options in the wrapper's items, it adds one OptionView
 * to the card's item container, 3dp apart, and hands that group to the view to draw.
 */
package io.belvinor.groupdating.business.card

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import common.lib.android.ui.ext.dp
import belvinor.android.data.bean.OptionCustomCardWrapper

class OptionCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseCardView<OptionCustomCardWrapper>(context, attrs, defStyleAttr) {
    override val dataClass: Class<OptionCustomCardWrapper> = OptionCustomCardWrapper::class.java

    override fun createBinder(view: View): OptionCustomCardWrapper.() -> Unit = {
        layItemContainer.setPadding(
            context.dp(24), context.dp(10), context.dp(24), context.dp(10)
        )
        for (items in this.items) {
            // addView must come before the margin cast, because a freshly built view has no layout
            // params until a parent assigns them. Reassigning the params afterwards applies the
            // 3dp top margin.
            OptionView(context).also { setView ->
                layItemContainer.addView(setView)

                (setView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    topMargin = context.dp(3)
                    setView.layoutParams = this
                }

                setView.bindCards(items)
            }
        }
    }
}

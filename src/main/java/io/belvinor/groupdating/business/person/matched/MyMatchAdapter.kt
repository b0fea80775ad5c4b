/*
 * Binds Match items to item_match rows and supports load-more. convert delegates to the open
 * bindStatus so subclasses can change how the status label looks.
 */
package io.belvinor.groupdating.business.person.matched

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.module.LoadMoreModule
import belvinor.android.data.bean.Match
import io.belvinor.groupdating.R
import io.belvinor.groupdating.simple.BaseSimpleQuickAdapter
import lib.common.android.ktx.getColorCompat

open class MyMatchAdapter : BaseSimpleQuickAdapter<Match>(R.layout.item_match), LoadMoreModule {
    /**
     * Returns a lambda run with the row View as receiver, which applies bindStatus's lambda to
     * that same view.
     */
    override fun convert(item: Match, helper: BaseViewHolder): View.() -> Unit = {
        bindStatus(item).invoke(this)
    }

    // Shows the match's reason in the status label
    open fun bindStatus(item: Match): View.() -> Unit = {
        findViewById<TextView>(R.id.tvStatus).apply {
            // Color, text and background are all set on every bind, so a row reused from another
            // item shows only this item's reason.
            setTextColor(context.getColorCompat(com.netease.nim.uikit.R.color.text_color_ab))
            text = item.reason
            background = null
        }
    }
}

/*
 * Card list adapter for Match items in item_match, with load-more support. It registers the match
 * button for child clicks and binds each item through MatchCardBinder.
 */
package app.match.card

import android.view.View
import app.adapter.BaseCardAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import belvinor.android.data.bean.Match
import io.belvinor.groupdating.R

open class MatchListAdapter : BaseCardAdapter<Match>(R.layout.item_match), LoadMoreModule {

    init {
        addChildClickViewIds(R.id.layMatchButton)
    }

    override fun getItemBinder(item: Match, helper: BaseViewHolder): View.() -> Unit {
        return MatchCardBinder(item)
    }

}

package app.match.card

import android.view.View
import app.adapter.BaseCardAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import belvinor.android.data.bean.Match
import io.belvinor.groupdating.R
import ui.binder.ItemBinder

open class MatchListAdapter : BaseCardAdapter(R.layout.item_match), ItemBinder {

    init {
        // Taps on the match button are reported as child clicks.
        addChildClickViewIds(R.id.layMatchButton)
    }

    override fun bind(item: Any, holder: BaseViewHolder): (View) -> Unit {
        // Items must be Match; any other type throws ClassCastException.
        return MatchCardBinder(item as Match)
    }

}

/*
 * Shows the dismissed count from a MatchCount on the dismiss-group row of PersonalFragment and
 * refreshes its badges. A count of zero or less leaves both the row and the badges untouched.
 */
package app.profile.edit

import belvinor.android.data.bean.MatchCount
import io.belvinor.groupdating.R
import io.belvinor.groupdating.widget.PersonalPageItemLayout
import io.reactivex.functions.Consumer

internal class DismissCountConsumer<T>(private val fragment: PersonalFragment) : Consumer<T> {

    override fun accept(obj: T) {
        val matchCount = obj as MatchCount
        val layoutItem = fragment.requireView().findViewById<PersonalPageItemLayout>(R.id.layDismissGroup)
        val count = matchCount.dismissed
        if (count > 0) {
            layoutItem.setCount(count)
            fragment.updateBadges()
        }
    }
}

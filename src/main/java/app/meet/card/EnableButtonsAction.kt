/*
 * Re-enables the dislike and like containers of the handler's fragment, looked up by
 * getCachedView; both views must be LinearLayouts or the casts throw.
 */
package app.meet.card

import android.widget.LinearLayout
import app.ext.getCachedView
import io.belvinor.groupdating.R
import io.reactivex.functions.Action

class EnableButtonsAction(
    private val handler: RelationChangeHandler
) : Action {
    override fun run() {
        (handler.fragment.getCachedView(R.id.layDislike) as LinearLayout).isEnabled = true
        (handler.fragment.getCachedView(R.id.layLike) as LinearLayout).isEnabled = true
    }
}

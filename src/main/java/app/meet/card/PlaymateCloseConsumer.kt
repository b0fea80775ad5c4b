/*
 * After a successful relation change, posts RelationChangedEvent for the action's target. It then
 * dismisses the MatchDialog tagged "playmate" in the activity's fragment manager, if one is
 * present.
 */
package app.meet.card

import app.common.core.AppEventBus
import app.event.RelationChangedEvent
import belvinor.android.data.bean.Relation
import io.reactivex.functions.Consumer

class PlaymateCloseConsumer<T>(
    private val action: AddRelationAction
) : Consumer<Relation> {
    override fun accept(it: Relation) {
        AppEventBus.post(
            RelationChangedEvent(
                userId = action.targetId
            )
        )

        val fragment = action.fragment

        val dialog = fragment.requireActivity().supportFragmentManager.fragments.firstOrNull {
            it.tag == "playmate"
        } as? MatchDialog

        dialog?.dismiss()
    }
}

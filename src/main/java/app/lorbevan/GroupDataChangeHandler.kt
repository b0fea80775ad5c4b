package app.lorbevan

import belvinor.android.uikitmidway.event.GroupDataChange
import kit.bridge.api.event.GroupDataChangeEvent
import app.common.core.AppEventBus

internal class GroupDataChangeHandler : (GroupDataChange) -> Unit {

    override fun invoke(change: GroupDataChange) {
        // Forwards the change unchanged as the same event type that renameGroup posts.
        AppEventBus.post(GroupDataChangeEvent(change))
    }
}

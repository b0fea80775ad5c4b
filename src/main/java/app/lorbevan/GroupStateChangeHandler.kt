/*
 * Reacts to a group state change. When the new state is DISMISSED, it first sets
 * DotManager.dismissGroup and posts DotRefreshEvent. Then, for every change, it posts a
 * GroupIdEvent with the group id.
 */
package app.lorbevan

import app.group.dialog.DotManager
import belvinor.android.data.bean.GroupType
import belvinor.android.uikitmidway.event.GroupStateChange
import kit.bridge.api.event.DotRefreshEvent
import kit.bridge.api.event.GroupIdEvent
import app.common.core.AppEventBus

internal class GroupStateChangeHandler : (GroupStateChange) -> Unit {

    override fun invoke(change: GroupStateChange) {
        if (change.newState == GroupType.DISMISSED) {
            DotManager.dismissGroup = true
            AppEventBus.post(DotRefreshEvent())
        }

        AppEventBus.post(GroupIdEvent(change.groupId))
    }
}

/*
 * Passes the match version to DotManager.updateMatchDot and posts DotRefreshEvent only when that
 * call returns true.
 */
package app.lorbevan

import app.group.dialog.DotManager
import belvinor.android.uikitmidway.event.MutualMatch
import kit.bridge.api.event.DotRefreshEvent
import app.common.core.AppEventBus

internal class MutualMatchHandler : (MutualMatch) -> Unit {

    override fun invoke(match: MutualMatch) {
        if (DotManager.updateMatchDot(match.version)) {
            AppEventBus.post(DotRefreshEvent())
        }
    }
}

/*
 * Sets an event report's contentInit so that the report is tagged with this target user's id.
 */
package app.meet.card

import app.track.EventReport

class ContentRequestAction(val targetId: String) : (EventReport) -> Unit {
    override fun invoke(eventReport: EventReport) {
        eventReport.contentInit = ContentInfoAction(this)
    }
}

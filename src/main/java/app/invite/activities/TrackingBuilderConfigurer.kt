/*
 * Attaches a content filler that reports the wrapped action's button text on the event.
 */
package app.invite.activities

import app.track.EventReport

class TrackingBuilderConfigurer(val action: ButtonClickAction) : (EventReport) -> Unit {
    override fun invoke(event: EventReport) {
        event.contentInit = EmptyViewContentSetter(this)
    }
}

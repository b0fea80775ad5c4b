/*
 * Event report hook that installs a MessageContentSetter, so the content reflects this result's
 * success and message.
 */
package app.onboarding.steps

import app.track.EventReport

class SendResultAction(val success: Boolean, val message: String) : (EventReport) -> Unit {
    override fun invoke(report: EventReport) {
        report.contentInit = MessageContentSetter(this)
    }
}

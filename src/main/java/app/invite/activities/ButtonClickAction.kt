/*
 * Click handler for the empty view's button: logs a button_click event carrying the button text,
 * then posts ButtonClickEvent.
 */
package app.invite.activities

import app.event.ButtonClickEvent
import app.common.core.AppEventBus
import app.util.trackClick

class ButtonClickAction(
    private val fragment: MatchFragment,
    val buttonText: String
) : () -> Unit {
    override fun invoke() {
        fragment.trackClick(
            "button_click",
            TrackingBuilderConfigurer(this)
        )
        AppEventBus.post(ButtonClickEvent())
    }
}

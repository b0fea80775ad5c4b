/*
 * Handles a click on the reject button. It reports the click through the ui kit and asks the user
 * to confirm. When the ui kit's confirmAction for the pay's group completes, it finishes the
 * hosting activity and posts a GroupEvent.
 */
package app.pay

import android.view.View
import android.widget.TextView
import app.pay.event.GroupEvent
import app.common.core.AppEventBus
import app.ext.activityOf
import io.reactivex.functions.Consumer
import belvinor.android.uikitmidway.R

class RejectConsumer<T>(private val view: View, private val owner: TeamPinView) : Consumer<T> {
    override fun accept(t: T) {
        val title = view.findViewById<TextView>(R.id.tvTitle).text.toString()
        val imMsgId = view.findViewById<TextView>(R.id.tvReject).text.toString()
        PayUiKitHolder.uiKit.sendMessageWithFlag(title, imMsgId, true)

        PayUiKitHolder.uiKit.showConfirm(view.context) {
            PayUiKitHolder.uiKit.confirmAction(owner.pay.groupId) {
                activityOf(view.context).finish()

                AppEventBus.post(GroupEvent())
            }
        }
    }
}

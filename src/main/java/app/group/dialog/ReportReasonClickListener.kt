/*
 * A dialog list listener. When a reason is picked, it posts a profile report with the reason text
 * and the target user id, and runs onSuccess once the request emits.
 */
package app.group.dialog

import android.content.DialogInterface
import app.http.Http
import io.reactivex.functions.Consumer

/**
 * Click listener for the report reasons list. Reports the chosen reason for the target user.
 */
class ReportReasonClickListener(
    private val targetUserId: String,
    private val onSuccess: () -> Unit
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // which indexes reportReasons, so the list shown must keep the same order as that array.
        val reason = DialogHelper.reportReasons[which]
        // The response type is Any::class, so the contents of the reply body are not used.
        val request = Http.buildRequest("/report/profile", Any::class)
        // The reason text itself is sent, not its index.
        request.params.map.put("reportReason", reason)
        request.params.map.put("targetUserId", targetUserId)
        // onSuccess runs in doOnNext, so only a request that emits triggers it.
        request.toObservable().doOnNext(Consumer<Any> { onSuccess() }).subscribe()
    }
}

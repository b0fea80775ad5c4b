package app.meet.card

import android.app.AlertDialog
import android.content.DialogInterface
import app.common.core.AppEventBus
import app.event.RefreshEvent
import app.event.RelationChangedEvent
import app.group.dialog.DialogHelper
import app.group.dialog.ReportReasonClickListener
import app.meet.card.ProfileCardFragment.ShowOptionsListener

internal class ReportClickListener(private val holder: ShowOptionsListener) : DialogInterface.OnClickListener {
    /**
     * which is the tapped option index. 0 opens the reason picker, 1 calls confirmUnmatch, and any
     * other index does nothing.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (which) {
            0 -> {
                val context = holder.fragment.requireContext()
                val targetId = holder.user.id
                // Runs after a reason is reported: refresh, announce the relation change for this
                // user, then showReportResult.
                val onReported: () -> Unit = {
                    AppEventBus.post(RefreshEvent())
                    AppEventBus.post(RelationChangedEvent(holder.user.id))
                    holder.fragment.showReportResult("举报成功")
                }
                AlertDialog.Builder(context)
                    .setItems(DialogHelper.reportReasons, ReportReasonClickListener(targetId, onReported))
                    .show()
            }
            1 -> holder.fragment.confirmUnmatch(holder.user.id)
        }
    }
}

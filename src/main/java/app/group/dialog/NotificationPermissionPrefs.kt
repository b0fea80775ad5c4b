/*
 * Decides whether to show a dialog asking the user to turn notifications on, using a stored
 * last-cancel time and a cancel count. Cancelling runs a ChainedAction that raises the count,
 * saves the time through SaveTimestampAction, then calls the caller's dismiss callback.
 */
package app.group.dialog

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import app.common.core.AppContext
import java.util.concurrent.TimeUnit

object NotificationPermissionPrefs {

    var ts by LongPreference(
        "notification_permission_ts",
        0L
    )

    var count by IntPreference(
        "notification_permission_count",
        1
    )

    // Asks at most once a day, a limited number of times, while notifications are off
    fun shouldShow(
        context: Context,
        dismiss: () -> Unit = EmptyAction
    ): Boolean {
        // A SecurityException counts as enabled, so no dialog is shown.
        val isEnabled = try {
            NotificationManagerCompat.from(AppContext.context).areNotificationsEnabled()
        } catch (security: SecurityException){
            true
        }
        val now = System.currentTimeMillis()
        val isOneDay: Boolean = now - ts > TimeUnit.DAYS.toMillis(1)
        // The count starts at 1 and rises on each cancel, so after five cancels it reaches 6 and
        // the dialog is no longer shown.
        val showUnderTime = count <= 5
        return if (isOneDay && showUnderTime && !isEnabled ) {
            DialogHelper.showCustomDialog(
                context, NotificationPermissionBinder(
                    onAllow = OpenAppSettingsAction(context),
                    onCancel = ChainedAction(
                        first = SaveTimestampAction,
                        second = dismiss
                    )
                )
            )
            true
        } else {
            false
        }
    }
}

/*
 * Shows update results to the user through the activity currently held by ActivityTrackerHolder.
 * Status outcomes become short toasts, and a new version becomes an AlertDialog. Each dialog
 * button and its cancel path report a UserChoice to the caller's callback through the three
 * listener classes. When no activity is resumed, nothing is shown and the callback is never
 * invoked.
 */
package app.update.dialog

import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import app.update.download.ActivityTrackerHolder
import io.belvinor.android.update.R
import io.belvinor.android.update.exception.CheckFailException
import io.belvinor.android.update.exception.MD5VerifyException
import io.belvinor.android.update.model.Upgrade

class UpdateDialogPresenter : UpdateNotifier {

    override fun notifyUpToDate() {
        showToast(R.string.update_already_latest_version)
    }

    /**
     * The toast is silently skipped when no activity is resumed.
     */
    fun showToast(@StringRes messageRes: Int) {
        ActivityTrackerHolder.activityTracker.currentActivity?.also {
            Toast.makeText(it, messageRes, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The dialog is built only if an activity is resumed right now, so a caller waiting on
     * onUserProcess gets no answer otherwise.
     */
    override fun showUpdateDialog(isFromUser: Boolean, upgrade: Upgrade, onUserProcess: (UserChoice) -> Unit) {
        val tracker = ActivityTrackerHolder.activityTracker
        tracker.currentActivity?.also {
            AlertDialog.Builder(it).apply {
                setTitle("有新版本可以更新")
                setMessage(upgrade.releaseNotes)
                // The positive label depends on isFromUser, but a click always reports
                // UserChoice.Update.
                setPositiveButton(if (isFromUser) "安装" else "下载",
                        UpdateClickListener(upgrade, isFromUser, onUserProcess))
                // A forced update offers no negative button and blocks back or outside-touch
                // cancel, so only the positive button can close the dialog.
                if (!upgrade.forceUpdate) {
                    setNegativeButton("取消",
                            IgnoreClickListener(upgrade, isFromUser, onUserProcess))
                } else {
                    setCancelable(false)
                }
                // The cancel listener is attached in both branches, but with setCancelable(false)
                // it cannot fire.
                val cancelListener = CancelListener(upgrade, isFromUser, onUserProcess)
                setOnCancelListener(cancelListener)
            }.create().show()
        }
    }

    /**
     * The same toast is shown whether or not the check was started by the user.
     */
    override fun notifyCheckFail(isFromUser: Boolean, error: CheckFailException) {
        showToast(R.string.update_check_fail)
    }

    override fun notifyDownloadFail(error: Throwable) {
        showToast(R.string.update_download_fail)
    }

    override fun notifyMd5Invalid(error: MD5VerifyException) {
        showToast(R.string.update_md5_verify_fail)
    }
}

/*
 * Declares the outcomes an update flow reports to the UI: up to date, check, download and MD5
 * failures, and a new version. The new-version case hands the user's answer back through a
 * callback.
 */
package app.update.dialog

import io.belvinor.android.update.exception.CheckFailException
import io.belvinor.android.update.exception.MD5VerifyException
import io.belvinor.android.update.model.Upgrade

interface UpdateNotifier {

  fun notifyUpToDate()

  fun notifyMd5Invalid(error: MD5VerifyException)

  fun notifyDownloadFail(error: Throwable)

  fun notifyCheckFail(isFromUser: Boolean, error: CheckFailException)

  fun showUpdateDialog(isFromUser: Boolean, upgrade: Upgrade, onUserProcess: (UserChoice) -> Unit)
}

/*
 * Shows a failed request's server error to the user. Any non-empty error text is shown as a toast.
 * For a 403 with error type AVATAR_REJECTED, the details are converted into an AvatarRejected and
 * shown in a dialog on the top activity.
 */
package app.lorbevan

import app.lorbevan.dialog.AvatarRejectedDialog
import app.group.dialog.DialogHelper
import timber.log.Timber
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import belvinor.android.data.response.AvatarRejected
import belvinor.android.data.response.ServerResponse
import net.elrarix.ApiResult
import app.util.HybridHelper
import java.io.Serializable

class ResponseErrorHandler(private val request: ApiResult<*>) : (ServerResponse) -> Unit {
    override fun invoke(response: ServerResponse) {
        if (response.error.isNotEmpty()) {
            ToastUtils.showShort(response.error)
        }
        // Only 403 responses can open a dialog; for other codes nothing happens after the toast.
        if (request.code == 403) {
            when (response.errorType) {
                "AVATAR_REJECTED" -> {
                    try {
                        val details = response.details
                        if (details is Serializable) {
                            // The details are turned into JSON text and then parsed by Gson; a
                            // null at either step skips the dialog.
                            val json = HybridHelper.serializableToString(details)
                            if (json != null) {
                                val avatarRejected = GsonUtils.fromJson(json, AvatarRejected::class.java)
                                if (avatarRejected != null) {
                                    val topActivity = ActivityUtils.getTopActivity()
                                    val error = response.error

                                    val dialog = AvatarRejectedDialog(avatarRejected, error, topActivity)
                                    DialogHelper.showCustomDialog(topActivity, dialog)
                                }
                            }
                        }
                    } catch (e: Throwable) {
                        // Any failure while converting the details or showing the dialog is logged
                        // rather than thrown.
                        Timber.e(e)
                    }
                }
            }
        }
    }

}

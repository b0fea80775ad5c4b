/*
 * A dialog button listener that settles a pending SslErrorHandler: TYPE_SUCCESS proceeds with the
 * load and TYPE_FAIL cancels it, whichever button is pressed. Any other kind leaves the handler
 * unsettled.
 */
package web.client

import android.content.DialogInterface
import android.webkit.SslErrorHandler

class SslDialogListener(
    val kind: Int,
    val handler: SslErrorHandler
) : DialogInterface.OnClickListener {

    companion object {
        const val TYPE_SUCCESS = 0
        const val TYPE_FAIL = 1
    }

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            TYPE_SUCCESS -> {
                handler.proceed()
            }
            TYPE_FAIL -> {
                handler.cancel()
            }
        }
    }
}

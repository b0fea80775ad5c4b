package web.client

import android.content.DialogInterface
import android.webkit.SslErrorHandler

class SslDialogListener(
    val kind: Int,
    val handler: Any
) : DialogInterface.OnClickListener {

    companion object {
        const val TYPE_SUCCESS = 0
        const val TYPE_FAIL = 1
    }

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            TYPE_SUCCESS -> {
                val h = handler as? SslErrorHandler
                h?.proceed()
            }
            TYPE_FAIL -> {
                val h = handler as? SslErrorHandler
                h?.cancel()
            }
        }
    }
}

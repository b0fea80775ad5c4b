/*
 * A plain Dialog subclass that fixes its window's placement each time it starts.
 */
package common.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window

/**
 * A dialog that sits at the bottom of the screen, full width, with no title. A theme of 0 takes
 * the context's default dialog theme.
 */
class AppDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {
    init {
        // Window features must be requested before content is set, so this happens in init.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
    }

    override fun onStart() {
        super.onStart()
        // Runs in onStart, once the window exists, and again each time the dialog is shown.
        window?.run {
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }
}

/*
 * Shows a dialog that the user cannot cancel, built from the dialog_loading layout over a
 * transparent window with no dimming. Its layContainer gets a solid rounded drawable in the
 * black_ar50 color.
 */
package app.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.WindowManager
import android.widget.FrameLayout
import com.netease.nim.uikit.R
import app.ext.getColorCompat
import app.util.GradientFactory

class RoundedBackgroundDialog(context: Context) : Dialog(context) {
    /**
     * Solid drawable made by GradientFactory with radius argument 8, built once per dialog and
     * used as the container background.
     */
    private val background: GradientDrawable = GradientFactory
        .createSolidDrawable(context.getColorCompat(R.color.black_ar50), 8)

    init {
        setContentView(R.layout.dialog_loading)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        // Makes only the container's rounded shape visible and leaves the screen behind undimmed.
        window?.apply {
            setBackgroundDrawableResource(R.color.transparent)
            clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }

        findViewById<FrameLayout>(io.belvinor.groupdating.R.id.layContainer).apply {
            // The label is required because inside apply a bare background means the FrameLayout's
            // own property.
            this.background = this@RoundedBackgroundDialog.background
        }
    }
}

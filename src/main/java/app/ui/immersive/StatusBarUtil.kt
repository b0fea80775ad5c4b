/*
 * Makes an activity's status bar transparent and lets content draw underneath it. Optionally, it
 * pads the content's direct child layouts back below the bar.
 */
package app.ui.immersive

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

object StatusBarUtil {
    fun setImmersive(activity: Activity, apply: Boolean) {
        activity.window.run {
            // This flag is needed for statusBarColor to take effect. The translucent flag is
            // cleared because it would draw a tinted bar over the transparent color.
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            statusBarColor = Color.TRANSPARENT
            // Or-ing keeps the existing flags while letting the layout extend under the status bar
            // with stable insets.
            decorView.systemUiVisibility = decorView.systemUiVisibility or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            if (apply) {
                val contentFrameLayout = activity.findViewById<View>(android.R.id.content) as ViewGroup
                // Only direct ViewGroup children are adjusted; plain views and deeper descendants
                // are left as they are.
                for (index in 0 until contentFrameLayout.childCount) {
                    val child = contentFrameLayout.getChildAt(index)
                    if (child is ViewGroup) {
                        child.fitsSystemWindows = true
                        child.clipToPadding = true
                    }
                }
            }
        }
    }
}

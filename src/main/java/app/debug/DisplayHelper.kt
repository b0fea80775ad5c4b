/*
 * Reads the screen size from the default display's metrics through the window manager, and derives
 * a usable height by subtracting the platform status_bar_height dimension when that resource
 * exists.
 */
package app.debug

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager

class DisplayHelper(val context: Context) {

    fun getDisplayMetrics(): DisplayMetrics {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dm = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(dm)
        return dm
    }

    fun getScreenHeight(): Int {
        val dm = getDisplayMetrics()
        return dm.heightPixels
    }

    /**
     * Status bar not included.
     */
    fun getUsableHeight(): Int {
        var statusbarHeight = 0
        val screenHeight = getScreenHeight()
        val resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the dimen is absent, leaving the full screen height.
        if (resourceId > 0) {
            statusbarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        // E.g. a 2400 px screen with a 96 px bar gives 2304.
        return screenHeight - statusbarHeight
    }

    fun getScreenWidth(): Int {
        val dm = getDisplayMetrics()
        return dm.widthPixels
    }
}

/*
 * Reads the screen size and system bar heights in pixels. Screen metrics come from the
 * application's window manager on every call. Bar heights are read from whichever activity is on
 * top when they are first requested, then cached. Status and navigation bar heights come from
 * platform dimen resources, while the action bar height prefers the measured container and falls
 * back to the theme attribute.
 */
package app.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import app.common.core.AppContext
import com.blankj.utilcode.util.ActivityUtils
import io.belvinor.android.immersive.R

object DisplayUtils {

    @JvmStatic
    fun getScreenMetrics(): DisplayMetrics = AppContext.context.run {
        DisplayMetrics().also {
            (getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(it)
        }
    }

    @JvmStatic
    fun getScreenWidth(): Int {
        return getScreenMetrics().run { widthPixels }
    }

    @JvmStatic
    fun getStatusBarHeight(): Int {
        return getStatusBarHeightImpl
    }

    /**
     * Computed once from the top activity; a later orientation or window change does not update
     * it.
     */
    private val getStatusBarHeightImpl: Int by lazy {
        ActivityUtils.getTopActivity().getStatusBarHeight()
    }

    private val getActionBarHeightImpl: Int by lazy {
        ActivityUtils.getTopActivity().getActionBarHeight()
    }

    private val getNavBarHeightImpl: Int by lazy {
        ActivityUtils.getTopActivity().getNavBarHeight()
    }

    @SuppressLint("PrivateApi")
    private fun Context.getStatusBarHeight(): Int {
        // Looks up the framework dimen by name; an id of 0 means it was not found, so the height
        // is 0.
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            resources.getDimensionPixelSize(resourceId)
        } else 0
    }

    private fun Activity.getActionBarHeight(): Int {
        var actionBarHeight: Int =
            window.findViewById<View>(R.id.action_bar_container)?.measuredHeight ?: 0
        // Zero when the container is missing or not yet measured; then the theme's actionBarSize
        // is converted to pixels.
        if (actionBarHeight == 0) {
            val tv = TypedValue()
            theme.resolveAttribute(android.R.attr.actionBarSize, tv, true)
            actionBarHeight = TypedValue.complexToDimensionPixelSize(
                tv.data, resources.displayMetrics
            )
        }
        return actionBarHeight
    }

    private fun Activity.getNavBarHeight(): Int {
        var navigationBarHeight = 0
        windowManager.defaultDisplay.run {
            val displayMetrics = DisplayMetrics()
            getRealMetrics(displayMetrics)
            val realHeight = displayMetrics.heightPixels
            val realWidth = displayMetrics.widthPixels
            val appMetrics = DisplayMetrics()
            getMetrics(appMetrics)
            val displayHeight = appMetrics.heightPixels
            val displayWidth = appMetrics.widthPixels
            // A gap between real and app size means a navigation bar takes space, e.g. a real
            // height of 2340 and an app height of 2214.
            if ((realWidth - displayWidth) > 0 || realHeight - displayHeight > 0) {
                val key = if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    "navigation_bar_height"
                } else {
                    "navigation_bar_height_landscape"
                }
                val resourceId = resources.getIdentifier(key, "dimen", "android")
                if (resourceId > 0) {
                    navigationBarHeight = resources.getDimensionPixelSize(resourceId)
                }
            }
        }
        return navigationBarHeight
    }
}

/*
 * Runs the debug board as an overlay window owned by this service. onCreate builds and adds the
 * view and binds every registered cell to the service. onDestroy disposes the close subscription,
 * stops the cells and removes the window. The public fields are shared with the toggle listener
 * and the pager controller.
 */
package io.belvinor.android.sdk.watcher.core

import android.app.Service
import android.content.Intent
import android.graphics.PixelFormat
import android.os.IBinder
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.viewpager.widget.ViewPager
import app.debug.CellPagerController
import app.debug.DisplayHelper
import app.debug.FloatBoard
import app.debug.ServiceStopAction
import app.debug.ToggleBoardClickListener
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.disposables.Disposable

/**
 * The floating debug board: a window over the app (when the user lets the app draw over others)
 * with a title bar, whose double tap collapses or expands the board, a close button, and one page
 * per board panel.
 */
class FloatBoardService : Service() {

    lateinit var windowManager: WindowManager
    lateinit var sParams: WindowManager.LayoutParams
    lateinit var displayHelper: DisplayHelper
    lateinit var layContainer: View
    lateinit var layContainerCell: ViewPager
    private var rootView: View? = null
    private var closeClicks: Disposable? = null

    /** The expanded board's height, and the collapsed one's (the title bar alone). */
    var sShrinkHeight = 0
    var sCloseHeight = 0
    var lastClickTime = 0L

    /**
     * Valid only after onCreate has built the view. Before that, or after onCreate stopped for
     * lack of permission, it throws.
     */
    fun floatView(): View = rootView!!

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        // Without the overlay permission the service stops at once, leaving the lateinit fields
        // unset and rootView null.
        if (!Settings.canDrawOverlays(this)) return stopSelf()
        windowManager = getSystemService(WINDOW_SERVICE) as WindowManager
        displayHelper = DisplayHelper(this)
        // Inflated with no parent, because the window manager becomes its parent.
        val view = LayoutInflater.from(this).inflate(R.layout.layout_float_board, null)
        rootView = view
        layContainer = view.findViewById(R.id.layContainer)
        layContainerCell = view.findViewById(R.id.layContainerCell)
        sCloseHeight = resources.getDimensionPixelSize(R.dimen.float_board_title_height)
        // The expanded height is half the usable height, e.g. 2000 px usable gives 1000 px.
        sShrinkHeight = displayHelper.getUsableHeight() / 2
        layContainer.layoutParams.height = sShrinkHeight
        view.findViewById<View>(R.id.tvTitle).setOnClickListener(ToggleBoardClickListener(this))
        closeClicks = view.findViewById<View>(R.id.tvClose).clicks().subscribe(ServiceStopAction(this))
        // An overlay window that takes no focus, so keys and the keyboard keep going to the app
        // underneath.
        sParams = WindowManager.LayoutParams(
            WindowManager.LayoutParams.MATCH_PARENT, sShrinkHeight,
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT
        ).apply { gravity = Gravity.TOP or Gravity.START }
        windowManager.addView(view, sParams)
        // Every registered cell is bound to this service before the pager controller builds its
        // pages.
        FloatBoard.ShortcutRegistry.cells.forEach { it.bindContext(this) }
        CellPagerController(view).refreshCells()
    }

    override fun onDestroy() {
        super.onDestroy()
        closeClicks?.dispose()
        // Runs only when the view was built, so a service stopped for lack of permission skips
        // stopping cells and removing the window.
        rootView?.let {
            FloatBoard.ShortcutRegistry.cells.forEach { cell -> cell.stop() }
            windowManager.removeView(it)
        }
    }
}

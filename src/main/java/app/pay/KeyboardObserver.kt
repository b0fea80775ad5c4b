package app.pay

import android.graphics.Rect
import android.view.ViewTreeObserver
import android.view.Window

/**
 * Reports the soft keyboard showing and hiding from the window's visible frame: the keyboard is
 * taken as shown when more than a quarter of the screen is covered.
 */
object KeyboardObserver {
    interface Listener {
        fun onKeyBoardEvent(visible: Boolean, height: Int)
    }

    fun observe(window: Window, listener: Listener) {
        val decor = window.decorView
        val frame = Rect()
        var lastVisible = false
        decor.viewTreeObserver.addOnGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener {
            decor.getWindowVisibleDisplayFrame(frame)
            val screenHeight = decor.rootView.height
            val covered = screenHeight - frame.bottom
            val visible = covered > screenHeight / 4
            if (visible != lastVisible) {
                lastVisible = visible
                listener.onKeyBoardEvent(visible, if (visible) covered else 0)
            }
        })
    }
}

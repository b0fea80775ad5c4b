/*
 * Process-wide holder for the board: the application context, the handler that CaptureInserter
 * posts notifications to, and the fixed panel list, HiBoardPanel then HttpListPage, whose order
 * sets the pager's page order.
 */
package app.debug

import android.content.Context
import android.os.Handler
import app.debug.http.BoardPanel
import app.debug.http.HiBoardPanel
import app.http.list.HttpListPage
import io.belvinor.android.sdk.watcher.core.view.FloatShortcutView

internal object FloatBoard {

    var appContext: Context? = null
    lateinit var handle: Handler

    object ShortcutRegistry {
        val cells: ArrayList<BoardPanel> = arrayListOf<BoardPanel>(HiBoardPanel(), HttpListPage())
        val shortcutViews: ArrayList<FloatShortcutView> = arrayListOf<FloatShortcutView>()
    }
}

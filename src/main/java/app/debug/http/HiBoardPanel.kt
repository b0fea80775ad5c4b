/*
 * Builds a debug panel with a per-frame callback tied to the tvFps view, a timed poll tied to the
 * tvMemory view, and a grid of shortcut views from the registry. createView inflates the layout
 * and builds both presenters, so it must run before getView, setActive, start or stop, which read
 * the lateinit fields. setActive maps to start or stop. start posts the frame callback and opens
 * the 500 ms poll; stop removes the callback and disposes the poll.
 */
package app.debug.http

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import app.debug.FloatBoard
import app.debug.monitor.FpsFrameCallback
import app.debug.monitor.MemoryConsumer
import app.debug.monitor.MemoryMonitor
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.belvinor.android.sdk.watcher.core.R
import java.util.concurrent.TimeUnit

class HiBoardPanel : BoardPanel {
    private var shortcutsAdded = false
    private lateinit var rootView: View
    private lateinit var fpsPresenter: FpsFrameCallback
    private lateinit var memoryPresenter: MemoryMonitor

    override fun createView(group: ViewGroup) {
        rootView = LayoutInflater.from(group.context)
            .inflate(R.layout.layout_float_hiboard, group, false)
        fpsPresenter = FpsFrameCallback(rootView.findViewById(R.id.tvFps))
        memoryPresenter = MemoryMonitor(rootView.findViewById(R.id.tvMemory))
    }

    /**
     * True starts both presenters and false stops them, so visibility alone decides whether they
     * run.
     */
    override fun setActive(visible: Boolean) {
        if (visible) start() else stop()
    }

    override fun getView() = rootView

    override fun title() = "HiBoard"

    override fun start() {
        fpsPresenter.run {
            choreographer.postFrameCallback(fpsPresenter)
        }
        memoryPresenter.run {
            // Ticks at 0 ms and then every 500 ms (0, 500, 1000 ms and so on) on the main thread.
            // The disposable is kept on the monitor so that stop can end the polling.
            subscription = Observable.interval(0L, 500L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).doOnNext(MemoryConsumer<Long>(this)).subscribe()
        }
        // The flag keeps the shortcut views from being added again on later starts, since addView
        // throws for a view that already has a parent.
        if (!shortcutsAdded) FloatBoard.ShortcutRegistry.shortcutViews.forEach { v ->
            rootView.findViewById<GridLayout>(R.id.glShortcut).addView(v, GridLayout.LayoutParams().apply {
                GridLayout.spec(GridLayout.UNDEFINED, 1f)
            })
        }
        shortcutsAdded = true
    }

    override fun stop() {
        fpsPresenter.run {
            choreographer.removeFrameCallback(fpsPresenter)
        }
        memoryPresenter.run {
            // The null-safe call does nothing when no poll was ever opened.
            subscription?.dispose()
        }
    }

    override fun bindContext(context: Context) {

    }
}

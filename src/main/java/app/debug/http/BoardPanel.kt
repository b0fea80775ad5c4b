/*
 * Declares what a debug board panel provides: building and exposing a view, activation, start and
 * stop, a title and context binding.
 */
package app.debug.http

import android.content.Context
import android.view.View
import android.view.ViewGroup

interface BoardPanel {
    fun createView(viewGroup: ViewGroup)

    fun getView(): View

    fun setActive(active: Boolean)

    fun start()

    fun stop()

    fun title(): String

    fun bindContext(context: Context)
}

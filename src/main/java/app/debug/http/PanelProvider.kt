/*
 * Supplies a board panel and lets the caller clear the data behind it.
 */
package app.debug.http

interface PanelProvider {
    fun getPanel(): BoardPanel

    fun clearData()
}

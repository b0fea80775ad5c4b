/*
 * On close, runs an empty search on the activity's current fragment, if there is one, then
 * collapses and empties the view and returns true to consume the event.
 */
package app.debug.query

import androidx.appcompat.widget.SearchView

import io.belvinor.android.sdk.watcher.core.notification.DebugQueryActivity

class SearchCloseListener(
  private val searchView: SearchView,
  private val activity: DebugQueryActivity,
) : SearchView.OnCloseListener {

  override fun onClose(): Boolean {
    activity.fragment?.search("")
    searchView.onActionViewCollapsed()
    searchView.setQuery("", false)
    searchView.clearFocus()
    return true
  }
}

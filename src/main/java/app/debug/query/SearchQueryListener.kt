/*
 * Passes submitted query text to the activity's current fragment, if there is one, and consumes
 * the submit. Text changes return false, so default handling applies.
 */
package app.debug.query

import androidx.appcompat.widget.SearchView

import io.belvinor.android.sdk.watcher.core.notification.DebugQueryActivity

class SearchQueryListener(
  private val activity: DebugQueryActivity,
) : SearchView.OnQueryTextListener {

  override fun onQueryTextSubmit(query: String): Boolean {
    activity.fragment?.search(query)
    return true
  }

  override fun onQueryTextChange(query: String): Boolean {
    return false
  }
}

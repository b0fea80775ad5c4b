/*
 * Hosts a QueryFragment whose class arrives in the intent extra "frg". The activity creates the
 * fragment reflectively, places it in the container and sets the toolbar title once the
 * transaction commits. The options menu adds an always-visible search action, and its SearchView
 * gets query and close listeners built around this activity.
 */
package io.belvinor.android.sdk.watcher.core.notification

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import app.debug.query.QueryFragment
import app.debug.query.SearchCloseListener
import app.debug.query.SearchQueryListener
import io.belvinor.android.sdk.watcher.core.R

/**
 * [QueryFragment] 展示容器，同时支持搜索
 *
 */

class DebugQueryActivity : AppCompatActivity() {
  var searchView: SearchView? = null
  var fragment: QueryFragment? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.debug_activity_query)
    val fragmentClass = intent.getSerializableExtra("frg") as? Class<*>
    // The extra must name a QueryFragment subclass with a no-argument constructor. A missing or
    // non-Class extra finishes the activity and ends onCreate here.
    fragment = fragmentClass?.newInstance() as QueryFragment? ?: return finish()
    // The toolbar must become the action bar before the commit below, because TitleUpdater reads
    // supportActionBar when it runs.
    setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
    fragment?.let { fragment ->
      supportFragmentManager.beginTransaction().apply {
        replace(R.id.layContainer, fragment)
        runOnCommit(TitleUpdater(fragment, this@DebugQueryActivity))
      }.commit()
    }
  }

  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    val item = menu.add("搜索")
    // A new SearchView replaces the field each time the menu is built.
    searchView = SearchView(this)
    item.actionView = searchView
    item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)

    searchView?.apply {
      setOnQueryTextListener(SearchQueryListener(this@DebugQueryActivity))
      setOnCloseListener(SearchCloseListener(this, this@DebugQueryActivity))
    }

    return super.onCreateOptionsMenu(menu)
  }

  private class TitleUpdater(
    private val fragment: QueryFragment?,
    private val activity: DebugQueryActivity
  ) : Runnable {
    override fun run() {
      activity.supportActionBar?.run {
        this.title = "HTTP"
      }
    }
  }
}

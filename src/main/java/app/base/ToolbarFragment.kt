/*
 * Base fragment built on a shared toolbar layout. Subclasses pass an optional layoutId, and
 * setupToolbar inflates that layout into layContainer beneath the toolbar. setupViews is called
 * from BaseViewFragment.onViewCreated: it sets the title, makes the toolbar the support action bar
 * when the host is an AppCompatActivity, and routes navigation clicks through
 * NavigationClickListener. It then pads the container's top by the status bar height. The options
 * menu is enabled and inflated only when hasToolbarMenu returns true, and selecting its iconAction
 * item calls onCustomAction.
 */
package app.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import app.util.HybridHelper
import io.belvinor.groupdating.R
import kotlinx.android.synthetic.main.fragment_toolbar.*

abstract class ToolbarFragment constructor(
  @LayoutRes val layoutId: Int? = null,
) : BaseViewFragment() {
  open fun hasToolbarMenu(): Boolean = false

  open fun onPrepareMenu(menu: Menu) = Unit

  open fun onCustomAction() = Unit

  override fun getLayoutRes(): Int = R.layout.fragment_toolbar

  private fun setupToolbar() {
    val toolbar = this.toolbar
    toolbar.title = getToolbarTitle()
    (requireActivity() as? AppCompatActivity)?.setSupportActionBar(toolbar)
    toolbar.setNavigationOnClickListener(NavigationClickListener(this))
    layoutId?.let {
      val ctx = requireContext()
      val inflater = LayoutInflater.from(ctx)
      inflater.inflate(it, layContainer, true)
    }
  }

  open fun getToolbarTitle(): String = ""

  @CallSuper
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Read here and again in onCreateOptionsMenu, so hasToolbarMenu should return the same value
    // both times.
    setHasOptionsMenu(hasToolbarMenu())
  }

  @CallSuper
  override fun setupViews() {
    setupToolbar()
    // Only the top padding is replaced, by the status bar height; the left, right and bottom
    // paddings keep their layout values.
    val statusBarHeight = HybridHelper.getStatusBarHeight(this)
    layContainer.setPadding(
      layContainer.paddingLeft, statusBarHeight, layContainer.paddingRight, layContainer.paddingBottom
    )
    HybridHelper.fixSoftInputModeForFullScreen(requireActivity())
  }

  @CallSuper
  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    if (hasToolbarMenu()) {
      inflater.inflate(R.menu.toolbar, menu)
      onPrepareMenu(menu)
    }
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return when (item.itemId) {
      R.id.iconAction -> {
        onCustomAction()
        true
      }
      else            -> super.onOptionsItemSelected(item)
    }
  }
}

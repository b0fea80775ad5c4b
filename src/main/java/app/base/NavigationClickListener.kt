/*
 * A toolbar navigation click runs the owner's back lambda, or finishes the activity when there is
 * none.
 */
package app.base

import android.view.View

class NavigationClickListener(private val owner: ToolbarFragment) : View.OnClickListener {
  override fun onClick(v: View) {
    owner.onBackPressed()?.invoke() ?: owner.closeActivity()
  }
}

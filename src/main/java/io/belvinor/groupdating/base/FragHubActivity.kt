/*
 * Hosts one fragment whose class arrives as the "FRAGMENT_HUB" intent extra. isIntentValid reads
 * that class before initView, and a missing extra finishes the activity.
 */
package io.belvinor.groupdating.base

import android.content.Intent
import androidx.fragment.app.Fragment
import io.belvinor.groupdating.R

class FragHubActivity : BaseActivity() {
  private var fragmentClass : Class<out Fragment>? = null

  var fragment : Fragment? = null

  override fun isIntentValid(intent: Intent): Boolean {
    fragmentClass = intent.getSerializableExtra("FRAGMENT_HUB") as? Class<Fragment>
    return fragmentClass != null
  }

  override fun initView() {
    // newInstance needs a no-argument constructor; all intent extras then become the fragment's
    // arguments.
    fragment = fragmentClass?.newInstance()

    fragment?.let {
      it.arguments = intent.extras
      supportFragmentManager.beginTransaction()
          .add(R.id.fl_fragment, it)
          .commit()
    }
  }

  override fun getLayoutId() = R.layout.activity_frag_hub

}

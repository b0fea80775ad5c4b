/*
 * Uses a provider's onCreate as a startup hook that calls initPush only when the process name
 * equals the package name.
 */
package io.belvinor.android.push.core

import android.content.Context
import app.util.HybridHelper

abstract class IPushProvider : BaseProvider() {

  override fun onCreate(): Boolean {
    context?.let {
      val processName = HybridHelper.getProcessName(it)
      // Only initialise push in the main process
      if (it.packageName == processName) {
        initPush(it)
      }
    }
    return true
  }

  abstract fun initPush(context: Context)
}

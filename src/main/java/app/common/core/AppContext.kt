/*
 * Static holder for the Application; reading it before assignment throws.
 */
package app.common.core

import android.annotation.SuppressLint
import android.app.Application

object AppContext {

  @SuppressLint("StaticFieldLeak")
  @JvmStatic
  lateinit var context: Application
}

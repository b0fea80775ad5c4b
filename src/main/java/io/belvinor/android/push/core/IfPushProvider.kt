/*
 * Push provider whose startup step stores a private preferences file and the system
 * NotificationManager on PushManager.
 */
package io.belvinor.android.push.core

import android.app.NotificationManager
import android.content.Context
import androidx.core.content.ContextCompat
import app.push.PushManager

class IfPushProvider : IPushProvider() {

  override fun initPush(context: Context) {
    PushManager.preferences = context.getSharedPreferences("ifpush", Context.MODE_PRIVATE)
    // The !! throws if no NotificationManager is returned.
    PushManager.notificationManager =
      ContextCompat.getSystemService(context, NotificationManager::class.java)!!
  }
}

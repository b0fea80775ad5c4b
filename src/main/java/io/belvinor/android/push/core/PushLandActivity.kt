/*
 * Opens when a notification is clicked, reads its payload, hands that payload to PushManager, and
 * then always closes itself.
 */
package io.belvinor.android.push.core

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import app.push.PushManager

class PushLandActivity : AppCompatActivity() {
  lateinit var notificationAction: String

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The expected click action is built from the application package, so it differs for each app
    // that uses this activity.
    notificationAction = application.packageName + ".action.NOTIFICATION_CLICKED"
  }

  override fun onResume() {
    super.onResume()
    try {
      val intent: Intent = getIntent()
      val data: Uri? = intent.data
      // Either a data URI or the exact click action is enough to accept the intent.
      val valid = data != null || notificationAction == intent.action
      if (!valid) throw IllegalArgumentException("push data null or action is not valid")

      // The payload extra is tried first, then the URI's payload query parameter, and an empty
      // string is used if neither exists.
      var payload: String = intent.getStringExtra("payload") ?: ""
      if (payload.isEmpty()) payload = data?.getQueryParameter("payload") ?: ""
      PushManager.onNotificationShown(applicationContext, payload, 0, true)
    } catch (e: Exception) {
      Log.e("ifpush", "", e)
    } finally {
      // Finishing in finally closes the activity even when the intent is rejected or handling
      // throws.
      finish()
    }
  }
}

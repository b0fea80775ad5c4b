/*
 * Maintains one rolling debug notification that lists stored items. The first showNotification
 * call creates a low-importance channel on Android O and later. Each call then stores the item
 * under its id and rebuilds the notification, listing entries from highest id down, with the top
 * one also used as the content text. Tapping the notification opens DebugQueryActivity with the
 * fragment class as an extra. Calls lock on the instance, so the count and the stored items change
 * together.
 */
package app.debug.query

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.collection.LongSparseArray
import androidx.core.app.NotificationCompat

import io.belvinor.android.sdk.watcher.core.R
import io.belvinor.android.sdk.watcher.core.notification.DebugQueryActivity

class DebugNotifier(
  private val context: Context,
  private val fragmentClass: Class<out QueryFragment>,
) {

  private var notificationCount = 0
  private var channelCreated = false

  private val channel: Pair<String, String> = "debug" to "调试"

  /**
   * A fixed id makes each post replace the previous notification instead of adding another.
   */
  private val notificationId = 3366

  private val maxItems = 10
  private val notifications = LongSparseArray<NotificationItem>(maxItems)

  private val notificationManager =
    context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

  @Synchronized
  private fun addNotification(notification: NotificationItem) {
    if (notification.canCountPlus()) {
      // An item with an existing id replaces the stored entry but can still raise the count.
      notificationCount++
    }

    notifications.put(notification.notificationId(), notification)

    if (notifications.size() > maxItems) {
      // LongSparseArray keeps keys sorted, so index 0 holds the lowest id, which is not
      // necessarily the oldest insert.
      notifications.removeAt(0)
    }
  }

  fun showNotification(notification: NotificationItem) = synchronized(this) {
    if (!channelCreated) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        notificationManager.createNotificationChannel(
          NotificationChannel(
            channel.first,
            channel.second,
            NotificationManager.IMPORTANCE_LOW,
          ),
        )
      }
      channelCreated = true
    }
    addNotification(notification)

    val intent = Intent(context, DebugQueryActivity::class.java)
    intent.putExtra("frg", fragmentClass)
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

    val builder = NotificationCompat.Builder(context, channel.first)
      .setContentIntent(
        PendingIntent.getActivity(
          context,
          0,
          intent,
          PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        ),
      )
      .setLocalOnly(true)
      .setSmallIcon(R.drawable.debug_ic_notification)
      .setContentTitle (channel.second)

    val inboxStyle = NotificationCompat.InboxStyle()
    var counter = 0
    for (position in notifications.size()-1 downTo 0) {
      if (counter >= maxItems) break
      if (counter == 0) {
        builder.setContentText(notifications.valueAt(position).notificationStr())
      }
      inboxStyle.addLine(notifications.valueAt(position).notificationStr())
      counter++
    }
    builder.setAutoCancel(true)
      .setStyle(inboxStyle)

    // Shows the running count as subtext on N and later, and as the notification number on older
    // versions.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      builder.setSubText(notificationCount.toString())
    } else {
      builder.setNumber(notificationCount)
    }

    notificationManager.notify(notificationId, builder.build())
  }
}

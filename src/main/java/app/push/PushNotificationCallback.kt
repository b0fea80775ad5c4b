/*
 * Handles push events: it saves and uploads registration tokens, turns incoming JSON messages into
 * system notifications, and starts the splash screen when a shown notification is allowed.
 * onMessage parses the message and passes it to showNotification, which builds the notification in
 * two stages. Text, sound and priority are set synchronously. Image, style, click intent and
 * posting happen later in a Main-thread coroutine. Each notification takes the next number from
 * requestCodeCounter, which serves as both PendingIntent request code and notification id and is
 * also recorded in PushManager.notificationIds.
 */
package app.push

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.widget.Toast
import app.group.dialog.SoundPlayer
import app.http.Http
import app.util.HybridHelper
import app.settings.store.PushSettings
import app.track.EventReport
import app.track.Tracker
import app.util.GsonProvider
import app.common.core.AppContext
import app.ext.isAppInForeground
import com.google.gson.JsonSyntaxException
import io.belvinor.groupdating.R
import io.belvinor.groupdating.business.SplashActivity
import io.belvinor.groupdating.business.push.CoPushMessage
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.core.app.NotificationCompat

class PushNotificationCallback : PushListener {
    private val notificationIcon = R.drawable.ic_push_small
    /**
     * incrementAndGet makes the first id 5001. Distinct request codes keep FLAG_UPDATE_CURRENT
     * from overwriting the extras of an earlier notification's intent.
     */
    private val requestCodeCounter = AtomicInteger(5000)

    override fun onRegId(vendor: String, regId: String) {
        // The token is stored locally before the upload, so it is kept even if the request fails.
        PushSettings.pushToken = regId
        val call = Http.buildCall("/push/tokens/save", Any::class)
        call.params.map["deviceToken"] = regId
        call.params.map["deviceType"] = "android"
        call.params.map["vendor"] = vendor
        // Both the result and any failure are discarded.
        call.toObservable().subscribe({}, {})
    }

    @Suppress("DEPRECATION")
    private fun showNotification(context: Context, message: CoPushMessage) {
        val sound = message.soundUri(context)
        val title = message.title
        val body = message.body ?: ""

        // The channel must exist before posting on Android 8.0 and later, or the notification is
        // dropped.
        HybridHelper.createChannel(context, message.optChannelId(), message.optChannelName(), null)

        val compat = NotificationCompat.Builder(context, message.optChannelId())
        compat.setSmallIcon(notificationIcon)

        val typedValue = TypedValue()
        // Resolving the resource yields its file path, whose extension is checked below.
        context.resources.getValue(notificationIcon, typedValue, true)
        val type = typedValue.string.toString().toLowerCase(Locale.US)
        val exts = listOf(".png", ".webp")
        // Shows a warning toast when the small icon is neither png nor webp, for example a vector
        // xml.
        if (exts.all { !type.endsWith(it) }) {
            Toast.makeText(context, "通知栏小图标没有使用png或webp存在兼容性问题", Toast.LENGTH_SHORT).show()
        }
        compat.setTicker(body)
        if (title.isNullOrEmpty().not()) {
            compat.setContentTitle(title ?: "")
        }
        compat.setContentText(body)
        compat.setAutoCancel(true)
        compat.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        compat.setCategory(NotificationCompat.CATEGORY_SOCIAL)
        // The pattern {0} means zero delay and no vibration segments.
        compat.setVibrate(longArrayOf(0))
        if (sound != null) {
            try {
                // Sound plays through the shared SoundPlayer instead of the builder. Reset clears
                // any previous source, and any failure is swallowed so the notification is still
                // shown.
                SoundPlayer.player.reset()
                SoundPlayer.player.setDataSource(AppContext.context, sound)
                SoundPlayer.player.prepareAsync()
            } catch (e: Exception) {
                // Ignore
            }
        }
        // Messages without a sound get low priority.
        compat.setPriority(if (sound == null) NotificationCompat.PRIORITY_LOW else NotificationCompat.PRIORITY_DEFAULT)
        compat.setChannelId(message.optChannelId())
        compat.setWhen(System.currentTimeMillis())

        // showNotification returns before this block runs, so the notification is posted only
        // after any image download finishes.
        CoroutineScope(Dispatchers.Main).launch {
            message.extra
            val imageStyle: String? = null
            val bigPicture = imageStyle == "image"
            val image = message.image
            if (image != null) {
                val bitmap = getImage(image)
                if (bitmap != null) {
                    var largeIcon = bitmap
                    // Older systems do not scale large icons down themselves
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
                        // Before Android 8.1 the icon is scaled here. For example, with 128x128
                        // limits, a 512x256 bitmap gives ratio min(0.25, 0.5) = 0.25 and becomes
                        // 128x64. max(1, …) avoids division by zero, and ceil rounds up.
                        val maxNotificationWidth =
                            context.resources.getDimensionPixelSize(androidx.core.R.dimen.compat_notification_large_icon_max_width)
                        val maxNotificationHeight =
                            context.resources.getDimensionPixelSize(androidx.core.R.dimen.compat_notification_large_icon_max_height)
                        if (largeIcon.width > maxNotificationWidth || largeIcon.height > maxNotificationHeight) {
                            val ratio = min(
                                maxNotificationWidth.toDouble() / max(1, largeIcon.width),
                                maxNotificationHeight.toDouble() / max(1, largeIcon.height)
                            )
                            largeIcon = Bitmap.createScaledBitmap(
                                largeIcon,
                                ceil(largeIcon.width * ratio).toInt(),
                                ceil(largeIcon.height * ratio).toInt(),
                                true
                            )
                        }
                    }
                    compat.setLargeIcon(largeIcon)
                    if (bigPicture) {
                        val style = NotificationCompat.BigPictureStyle()
                        // The expanded picture uses the unscaled bitmap.
                        style.bigPicture(bitmap)
                        compat.setStyle(style)
                    }
                }
            }
            // Without a picture style, the body is shown as expandable big text.
            if (bigPicture.not()) {
                val style = NotificationCompat.BigTextStyle()
                style.bigText(body)
                compat.setStyle(style)
            }
            val intent = createClickIntent(context, message)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            val requestCode = requestCodeCounter.incrementAndGet()
            PushManager.notificationIds.add(requestCode)
            // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later.
            val pendingIntent = PendingIntent.getActivity(
                context,
                requestCode,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            compat.setContentIntent(pendingIntent)

            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Posting with the request code as the id keeps each notification separate.
            notificationManager.notify(requestCode, compat.build())
        }
    }

    /**
     * The download runs on the IO dispatcher and resumes on Main. A null result means no image is
     * shown.
     */
    private suspend fun getImage(url: String): Bitmap? = withContext(Dispatchers.IO) {
        ImageDownloader(url).invoke()
    }

    override fun onMessage(context: Context, content: String) {
        if (TextUtils.isEmpty(content)) return
        // Messages arriving while the app is in the foreground produce no notification.
        if (context.isAppInForeground()) {
            return
        }
        try {
            val message = GsonProvider.gson.fromJson(content, CoPushMessage::class.java)
            showNotification(context, message)
        } catch (e: JsonSyntaxException) {
            // Only JSON syntax errors are caught and logged; other exceptions propagate.
            Log.e("ifpush", "", e)
        }
    }

    override fun onNotification(context: Context, content: String, id: Int) {
    }

    override fun onNotificationShown(
        context: Context,
        content: String,
        id: Int,
        allow: Boolean
    ) {
        // Tracked notifications are cancelled before the content is parsed, even when allow is
        // false.
        PushManager.cancelNotifications()
        // Parse errors here are not caught.
        val message = GsonProvider.gson.fromJson(content, CoPushMessage::class.java) ?: return
        if (allow) {
            val clickIntent = createClickIntent(context, message)
            clickIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(clickIntent)
        }
    }

    private fun createClickIntent(context: Context, message: CoPushMessage): Intent {
        // Each call records a push_click event configured by PushClickAction and returns an intent
        // carrying the message link as urlString.
        Tracker.trackClick("push_click", config = PushClickAction(message))
        return Intent(context, SplashActivity::class.java)
            .putExtra("urlString", message.link)
    }

    class PushClickAction(val message: CoPushMessage) : (EventReport) -> Unit {
        override fun invoke(report: EventReport) {
            // The report's content is filled by ContentIdSetter, which takes the message's taskId.
            report.contentInit = ContentIdSetter(this)
        }
    }
}

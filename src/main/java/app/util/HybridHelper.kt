/*
 * Collects static helpers, most marked @JvmStatic so Java code can call them without going through
 * INSTANCE, plus top-level extensions for requests, notification settings and click tracking. The
 * helpers keep no state of their own. Each reads what it needs from its arguments, the user store
 * or the shared Gson instance.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.crash.LookerTracker
import app.ext.dp
import app.ext.dpF
import app.ext.findActivity
import app.ext.getColorCompat
import app.settings.store.UserStore
import app.track.EventReport
import app.track.PageNameProvider
import app.track.Tracker
import app.webview.host.WebHost
import timber.log.Timber
import widget.shape.corner.radius.Radii

/**
 * Static helpers shared by the app's screens, bridges and Java widgets.
 */
object HybridHelper {

  @JvmStatic
  fun getColor(context: Context, id: Int): Int = context.getColorCompat(id)

  @JvmStatic
  fun dp2px(context: Context, dp: Int): Int = context.dp(dp)

  @JvmStatic
  fun dp2pxF(context: Context, dp: Int): Float = context.dpF(dp)

  @JvmStatic
  fun toFloatArray(radii: Radii): FloatArray = radii.toFloatArray()

  @JvmStatic
  fun <T> addAll(target: MutableList<T>, items: Collection<T>) {
    // Replaces the list's contents instead of appending. Passing the same list as both arguments
    // leaves it empty, because it is cleared before the copy.
    target.clear()
    target.addAll(items)
  }

  @JvmStatic
  fun logd(tag: Any, msg: String, t: Throwable?) {
    // The tag is the argument's toString, so any object can be passed; a null throwable logs the
    // message alone.
    Timber.tag(tag.toString()).d(t, msg)
  }

  fun getStatusBarHeight(fragment: Fragment): Int = DisplayUtils.getStatusBarHeight()

  /** Content under a translucent status bar still resizes above the soft keyboard. */
  fun fixSoftInputModeForFullScreen(activity: Activity) {
    // Replaces the window's whole soft-input mode, state bits included, with adjust-resize alone.
    activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
  }

  /** Leaves a crash-report breadcrumb for the page coming up and reports its page view. */
  fun showLoadingProgress(fragment: Fragment, callback: EventReport.() -> Unit) {
    // Falls back to the class's simple name when the fragment gives no page name, e.g. a
    // ProfileFragment is recorded as "ProfileFragment".
    val page = (fragment as? PageNameProvider)?.getCurrentPageName()?.name ?: fragment.javaClass.simpleName
    LookerTracker.track("page", page)
    // A fragment that is not a page-name provider is reported with a null provider.
    Tracker.trackPageView(fragment as? PageNameProvider, null, callback)
  }

  /** The login check: a screen shown with no signed-in user is logged for the crash reports. */
  fun checkLogin(activity: Activity) {
    // Only logs; the screen is neither closed nor redirected.
    if (UserStore.currentUser.id.isEmpty()) {
      Timber.tag("Login").i("%s shown without a user", activity.javaClass.simpleName)
    }
  }

  /** A payload that arrives as a JSON string is taken as it is; an object or array is written back to JSON; blank is no payload. */
  fun normalizePayload(payload: Any?): String? = when (payload) {
    // For example, " {"a":1} " becomes {"a":1}; a blank string or the text "null" becomes null;
    // and a map is serialised by Gson.
    null -> null
    is String -> payload.trim().takeIf { it.isNotEmpty() && it != "null" }
    else -> GsonProvider.gson.toJson(payload)
  }

  /** The web page hosted by the activity behind the context, if any. */
  fun findWebHost(context: Context): WebHost? {
    // When no FragmentActivity stands behind the context, the result is null.
    val activity = context.findActivity() as? FragmentActivity ?: return null
    // Only the activity's top-level fragments are searched, not child fragments, and the first
    // match wins.
    return activity.supportFragmentManager.fragments.firstOrNull { it is WebHost } as? WebHost
  }

  /** The object as JSON, or null when there is none. */
  fun serializableToString(value: Any?): String? = value?.let { GsonProvider.gson.toJson(it) }

  @JvmStatic
  fun dpToPx(view: android.view.View, dp: Int): Int = view.context.dp(dp)

  /** Whether this is a debuggable build (the push SDKs log then). */
  @JvmStatic
  fun isDebug(context: Context): Boolean =
    context.applicationInfo.flags and android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE != 0

  /** The name of the process this runs in (null when the system does not tell). */
  @JvmStatic
  fun getProcessName(context: Context): String? {
    // From Android 9 the process can be named without asking the activity manager.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
      android.app.Application.getProcessName()?.let { return it }
    }
    // On older systems the name comes from the running process whose pid is this one; that list
    // can be null.
    val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as android.app.ActivityManager
    return manager.runningAppProcesses?.firstOrNull { it.pid == android.os.Process.myPid() }?.processName
  }

  /** Creates the notification channel [id] (Android 8+; creating an existing one renames it). */
  @JvmStatic
  fun createChannel(context: Context, id: String, name: String, desc: String?) {
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
      // Every channel made here gets high importance.
      val channel = android.app.NotificationChannel(id, name, android.app.NotificationManager.IMPORTANCE_HIGH)
      channel.description = desc
      context.getSystemService(android.app.NotificationManager::class.java).createNotificationChannel(channel)
    }
  }

  /** The map as a JSON object (null: an empty one); a CharSequence value goes as its text. */
  @JvmStatic
  fun toJsonObject(map: Map<String, *>?): org.json.JSONObject =
    org.json.JSONObject(map.orEmpty().mapValues { (_, value) -> if (value is CharSequence) value.toString() else value })

  /** Writes the model's fields (protobuf-lite's text form) into [json] for the debug event log. */
  @JvmStatic
  fun fillJson(model: core.proto.ProtoModel, json: org.json.JSONObject) {
    // Keyed by the model's simple class name, so two models of the same class overwrite each other
    // in one JSON object.
    json.put(model.javaClass.simpleName, model.toString())
  }
}

/** Asks for the page after [key] (null: the first page). */
fun <R : io.belvinor.android.network.request.base.BaseRequest<*, R>> R.bindLoadMoreKey(key: Any?): R =
  addParam("loadMoreKey", key)

/** Opens the system's notification settings of this app (its details page before Android 8). */
fun Context.openAppNotification() {
  // The notification settings screen needs the package extra; NEW_TASK lets a non-activity context
  // start it.
  if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
    startActivity(android.content.Intent(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS)
      .putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, packageName)
      .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK))
  } else {
    app.lorbevan.Navigator.openAppSettings(this)
  }
}

/** Reports a click on [event] from this page, [config] filling the report. */
fun PageNameProvider.trackClick(event: String, config: (app.track.EventReport) -> Unit) =
  app.track.Tracker.trackClick(event, this, config = config)

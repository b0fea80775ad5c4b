/*
 * Keeps the signed-in user as JSON in preferences, with an in-memory copy, and starts or tears
 * down everything tied to that session. saveUser writes the preference, re-reads it into
 * cachedUser and posts UserUpdatedEvent; currentUser reads the preference lazily on first access.
 * initSession runs only once until clearSession resets its flag. It sets the IM account,
 * identifies the user to Sentry when the tracker is installed and enabled, requests the push
 * vendor, logs in analytics and connects the sockets. clearSession reverses this, wiping the
 * cached user, stored token data, badge flags and push state.
 */
package app.settings.store

import android.util.Log
import androidx.core.content.edit
import app.analytics.NoopTracker
import app.analytics.SensorsFacade
import app.lorbevan.PushChannelSelector
import app.lorbevan.PushTokenConsumer
import app.lorbevan.StartupTaskRunnable
import app.crash.LookerTracker
import app.crash.NamedValue
import app.device.brand
import app.common.core.AppEventBus
import app.group.dialog.DotManager
import app.group.dialog.JsonPreference
import app.http.Http
import app.event.UserUpdatedEvent
import app.push.PushManager
import app.util.GsonProvider
import app.websocket.SocketManager
import app.group.dialog.Preferences
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nimlib.sdk.auth.LoginInfo
import belvinor.android.data.bean.User
import io.sentry.core.Sentry

object UserStore {

  val instance get() = this

  var cachedUser: User? = null

  // guards against starting the session twice
  var userInitialized = false
    private set

  private var cacheProperty: User by
    JsonPreference(GsonProvider.gson, "personal_info", User::class, User())

  fun saveUser(user: User) {
    cacheProperty = user
    // The cache is re-read from the preference instead of keeping the argument, so it holds
    // exactly what the JSON round trip produced.
    cachedUser = loadUser()
    AppEventBus.post(UserUpdatedEvent())
  }

  fun loadUser(): User = cacheProperty

  val currentUser: User
    get() {
      if (cachedUser == null) {
        cachedUser = loadUser()
      }
      // This is non-null here, because loadUser returns the preference value, which falls back to
      // a default User().
      return cachedUser!!
    }

  fun buildLoginInfo(): LoginInfo {
    return LoginInfo(currentUser.neteaseIMInfo.accid, currentUser.neteaseIMInfo.token)
  }

  fun initSession() {
    if (userInitialized) return
    userInitialized = true
    NimUIKit.setAccount(buildLoginInfo().account)
    val userId = currentUser.id
    if (LookerTracker.installed) {
      if (!LookerTracker.disabled) {
        val lookerUser = NamedValue(userId)
        lookerUser.value = currentUser.username
        val sentryUser = io.sentry.core.protocol.User()
        sentryUser.id = lookerUser.name
        sentryUser.username = lookerUser.value
        sentryUser.email = null
        sentryUser.ipAddress = null
        sentryUser.others = null
        Sentry.setUser(sentryUser)
      }
    } else {
      Log.e("Looker", "Looker Not Installed!! when setUser")
    }
    // report the device ROM to the push vendor endpoint
    Http.buildCall("/push/vendor", String::class).run {
      params.params["rom"] = brand
      // Each vendor response passes through the channel selector and then the token consumer; the
      // startup tasks run once the call completes.
      toObservable().doOnNext(PushChannelSelector).doOnNext(PushTokenConsumer).doOnComplete(StartupTaskRunnable).subscribe()
    }
    (SensorsFacade.delegate ?: NoopTracker).login(currentUser.id)
    SocketManager.connectAll()
  }

  fun clearSession() {
    userInitialized = false
    cachedUser = null
    Preferences.remove("personal_info")
    Http.defaultClient.clientConfig.tokenSource?.let {
      it.cache.clear()
      it.prefs.edit { clear() }
    }
    DotManager.run {
      editProfile = 0
      dismissGroup = false
      matchVersion = -1
      match = false
    }
    (SensorsFacade.delegate ?: NoopTracker).logout()
    PushManager.stop()
    PushManager.vendors.clear()
    PushManager.removeKey("push_vendors")
    SocketManager.disconnectAll()
  }
}

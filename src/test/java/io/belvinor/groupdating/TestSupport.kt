package io.belvinor.groupdating

import android.Manifest
import android.graphics.Bitmap
import android.location.Location
import android.location.LocationManager
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.http.Http
import app.settings.store.UserStore
import belvinor.android.data.bean.User
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import java.io.File
import java.time.Duration

/** The API server replacement, one for the whole run; the app is pointed at it before it starts. */
object TestServer {
  val server: StubServer by lazy {
    StubServer.start(0).also {
      System.setProperty("api.host", it.url())
      System.setProperty("socket.host", it.socketUrl())
    }
  }

  /** Starts the server and forgets the user and the update a previous test left in memory. */
  fun prepare(): StubServer = server.also { UserStore.cachedUser = null; it.withdrawUpdate() }
}

fun idle(seconds: Long = 0) {
  shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
}

/** The texts a user sees in the view tree, in drawing order. */
fun visibleTexts(view: View): List<String> = when {
  !view.isShown -> emptyList()
  view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
  view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
  else -> emptyList()
}

/** Draws the view tree into target/screens/<name>.png. */
fun savePng(view: View, name: String): File {
  val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
  view.draw(Canvas(bitmap))
  return File("target/screens/$name.png").apply {
    parentFile.mkdirs()
    outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
  }
}

/** Runs the main looper until [done] holds, for work that comes back from a background thread. */
fun waitFor(done: () -> Boolean) {
  val until = System.currentTimeMillis() + 5000
  while (!done() && System.currentTimeMillis() < until) {
    idle()
    Thread.sleep(10)
  }
  idle()
}

/** The text of the latest toast, also when it is shown with a custom view. */
fun latestToast(): String? {
  fun texts(view: View?): List<String> = when (view) {
    is TextView -> listOf(view.text.toString())
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
  }
  @Suppress("DEPRECATION")
  return ShadowToast.getTextOfLatestToast() ?: ShadowToast.getLatestToast()?.view?.let { texts(it).firstOrNull() }
}

/** The phone is in Hangzhou and the app may read where it is. */
fun locatedInHangzhou() {
  val app = RuntimeEnvironment.getApplication()
  shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
  val manager = app.getSystemService(LocationManager::class.java)
  shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
  shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
    latitude = 30.27
    longitude = 120.15
    time = System.currentTimeMillis()
  })
}

/** Signs in through the app's own SMS-code login calls, as the login steps do. */
fun logIn(phone: String): User {
  UserStore.cachedUser = null
  Http.buildRequest("/requestVerificationCode", Any::class.java).apply {
    params.map["areaCode"] = "+86"
    params.map["phoneNumber"] = phone
  }.execute()
  val user = Http.buildRequest("/loginOrSignUp", User::class.java).apply {
    params.map["areaCode"] = "+86"
    params.map["phoneNumber"] = phone
    params.map["verificationCode"] = TestServer.server.lastSmsCode(phone)
  }.execute().data!!
  UserStore.saveUser(user)
  return user
}

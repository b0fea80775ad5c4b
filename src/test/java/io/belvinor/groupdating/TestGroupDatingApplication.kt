/*
 * Stands in for the app's `Application` so that each test starts the real app pointed at the stub
 * server, in a state close to a fresh Android process. Everything here must happen before
 * `super.onCreate`, because that is when the app sets itself up.
 */
package io.belvinor.groupdating

import android.provider.Settings
import app.capture.CaptureNotifier
import app.capture.db.CaptureInserter
import io.belvinor.android.push.core.IfPushProvider
import org.robolectric.Robolectric

/**
 * Robolectric runs this in place of the app's Application (its naming convention): the same app,
 * pointed at the API server replacement before it starts. Each test is a new process, as Android
 * starts one: the JVM's own uncaught-exception handler, the phone's android id (Robolectric's has
 * none), and the manifest's init provider created before the Application (Robolectric creates
 * providers only on first use).
 */
class TestGroupDatingApplication : GroupDatingApplication() {
  override fun onCreate() {
    // Touching `server` starts it and sets the host properties before the app can read them.
    TestServer.server
    // Puts back the handler captured when `TestServer` was first loaded, not the previous test's
    // app handler.
    Thread.setDefaultUncaughtExceptionHandler(TestServer.processUncaughtHandler)
    Settings.Secure.putString(contentResolver, Settings.Secure.ANDROID_ID, "5c1f6a3e9b2d4870")
    Robolectric.setupContentProvider(IfPushProvider::class.java, "$packageName.ifpush.init")
    // Each test has a new app: its own capture store and debug notification, not the last test's.
    CaptureInserter.instance = null
    // Cleared before `super.onCreate`, so the app creates new instances instead of reusing the
    // last test's.
    CaptureNotifier.notifier = null
    super.onCreate()
  }
}

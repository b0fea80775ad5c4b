package io.belvinor.groupdating

import app.capture.CaptureNotifier
import app.capture.db.CaptureInserter

/**
 * Robolectric runs this in place of the app's Application (its naming convention): the same app,
 * pointed at the API server replacement before it starts.
 */
class TestGroupDatingApplication : GroupDatingApplication() {
  override fun onCreate() {
    TestServer.server
    // Each test has a new app: its own capture store and debug notification, not the last test's.
    CaptureInserter.instance = null
    CaptureNotifier.notifier = null
    super.onCreate()
  }
}

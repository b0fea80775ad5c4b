package io.belvinor.groupdating

/**
 * Robolectric runs this in place of the app's Application (its naming convention): the same app,
 * pointed at the API server replacement before it starts.
 */
class TestGroupDatingApplication : GroupDatingApplication() {
  override fun onCreate() {
    TestServer.server
    super.onCreate()
  }
}

/*
 * The default uncaught exception handler. If any stack frame belongs to a com.bun.miitmdid class,
 * it commits a version marker to PrefsStore. It then passes the exception on to previousHandler
 * when one is set.
 */
package app.analytics.ids

internal object CrashLibraryHandler : Thread.UncaughtExceptionHandler {
    var previousHandler: Thread.UncaughtExceptionHandler? = null

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        // A null stack trace counts as no match.
        val hasLibFrame = throwable.stackTrace?.any { frame ->
            frame.className.contains("com.bun.miitmdid")
        } == true
        if (hasLibFrame) {
            // written synchronously, the process is about to die
            PrefsStore.prefs?.edit()?.apply {
                putString(PrefsStore.KEY_LAST_CRASH_LIB_VERSION, "1.1.0")
                commit()
            }
        }
        previousHandler?.uncaughtException(thread, throwable)
    }
}

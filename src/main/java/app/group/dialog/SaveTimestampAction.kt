package app.group.dialog

object SaveTimestampAction : () -> Unit {
    override fun invoke() {
        // Starts the one-day wait in shouldShow from this dismissal.
        NotificationPermissionPrefs.ts = System.currentTimeMillis()
    }
}

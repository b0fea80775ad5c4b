/*
 * Runs two actions in order, bumping the notification prompt counter before either.
 */
package app.group.dialog

class ChainedAction(
    private val first: () -> Unit,
    private val second: () -> Unit
) : () -> Unit {
    override fun invoke() {
        NotificationPermissionPrefs.count++
        first.invoke()
        second.invoke()
    }
}

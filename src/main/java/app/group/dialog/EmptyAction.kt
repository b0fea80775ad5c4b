/*
 * A no-op action, used as the default dismiss callback.
 */
package app.group.dialog

object EmptyAction : () -> Unit {
    override fun invoke() {
    }
}

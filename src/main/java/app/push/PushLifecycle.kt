/*
 * Start/stop pair implemented by PushManager and by clients through PushClientBase.
 */
package app.push

interface PushLifecycle {
    fun start()

    fun stop()
}

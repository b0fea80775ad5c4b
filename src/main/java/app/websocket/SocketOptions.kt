/*
 * Fixed settings copied into IO.Options by SocketClient; the delays and the timeout are in
 * milliseconds.
 */
package app.websocket

class SocketOptions {
    val reconnection: Boolean = true
    val multiplex: Boolean = true
    val reconnectionAttempts: Int = 100
    val reconnectionDelay: Long = 1000
    val timeout: Long = 1000 * 5
    val randomizationFactor: Double = 0.5
    val reconnectionDelayMax: Long = 10000

}

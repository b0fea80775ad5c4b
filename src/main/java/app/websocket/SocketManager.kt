/*
 * Keeps one SocketClient per URL-and-namespace key and hands out typed event streams from those
 * clients. Callers must set deserializer, options and headerHandler before the first observe,
 * because creating a client reads them. connectAll and disconnectAll flip the running flag and
 * connect or disconnect every known client on the Socket.IO event thread. LOG and ERROR only test
 * logEnabled.
 */
package app.websocket

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.socket.thread.EventThread
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass

object SocketManager {

    lateinit var deserializer: Deserializer
    lateinit var options: SocketOptions
    lateinit var headerHandler: HeaderHandler

    /**
     * One OkHttp client with a 15-second ping interval is built on first use and shared by every
     * SocketClient.
     */
    internal val globalWebSocketFactory: OkHttpClient by lazy {
        val builder = OkHttpClient.Builder()
        builder.pingInterval(15, TimeUnit.SECONDS)
        builder.build()
    }

    private val sockets = mutableMapOf<String, SocketClient>()
    private var running = false
    var logEnabled = false

    @Suppress("UNUSED_PARAMETER")
    inline fun LOG(content: String) {
        if (logEnabled) {
            // nothing is written out
        }
    }

    @Suppress("UNUSED_PARAMETER")
    inline fun ERROR(e: Throwable?, content: String) {
        if (logEnabled) {
            // nothing is written out
        }
    }

    @Suppress("UNUSED_PARAMETER")
    inline fun ERROR(e: Throwable) {
        if (logEnabled) {
            // nothing is written out
        }
    }

    fun <T : Any> observe(url: String, namespace: String, event: String, type: KClass<T>): Observable<T> {
        val key = "${url}${namespace}"
        LOG("subscribe event: ${event} at ${url}")
        var client = sockets[key]
        if (client == null) {
            client = SocketClient(key, options, headerHandler, deserializer)
            sockets[key] = client
            // A client created after connectAll connects at once; otherwise it waits for the next
            // connectAll.
            if (running) {
                val socket = client.socket
                EventThread.exec { socket.connect() }
            }
        }
        // Each call adds its own listener on subscription, and values are delivered on the Android
        // main thread.
        return Observable.create(SocketObservable(client, type, event)).observeOn(AndroidSchedulers.mainThread());
    }

    fun disconnectAll() {
        // Repeated calls do nothing until connectAll sets running again.
        if (!running) return
        for (it in sockets.values) {
            EventThread.exec { it.socket.disconnect() }
        }
        running = false
    }

    fun connectAll() {
        if (running) return
        for (it in sockets.values) {
            EventThread.exec { it.socket.connect() }
        }
        running = true
    }
}

package app.websocket

import d.b.p_2
import v.b0
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass

object SocketManager {

    lateinit var deserializer: Deserializer
    lateinit var options: SocketOptions
    lateinit var headerHandler: HeaderHandler

    internal val globalWebSocketFactory: b0 by lazy {
        val builder = b0.a()
        builder.B = v.m0.a.a("interval", 15, TimeUnit.SECONDS)
        b0(builder)
    }

    /**
     * Entries are never removed; disconnectAll keeps clients for the next connectAll.
     */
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

    fun <T : Any> observe(url: String, namespace: String, event: String, type: KClass<T>): p_2<T> {
        // Clients are keyed by url plus namespace, e.g. "a" and "/b" give "a/b", which is also the
        // URI passed to SocketClient.
        val key = "${url}${namespace}"
        LOG("subscribe event: ${event} at ${url}")
        var client = sockets[key]
        if (client == null) {
            // options, headerHandler and deserializer are lateinit and must be assigned before the
            // first call.
            client = SocketClient(key, options, headerHandler, deserializer)
            sockets[key] = client
            // While running, a new client gets the same socket call connectAll makes; otherwise it
            // waits for the next connectAll.
            if (running) {
                val socket = client.socket
                d.d.h.b.a { socket.c() }
            }
        }
        return p_2.a(SocketObservable(client, type, event)).a(d.b.d0.b.a.a());
    }

    fun disconnectAll() {
        // Repeat calls do nothing until connectAll runs again.
        if (!running) return
        for (it in sockets.values) {
            d.d.h.b.a { it.socket.b() }
        }
        running = false
    }

    fun connectAll() {
        if (running) return
        for (it in sockets.values) {
            d.d.h.b.a { it.socket.c() }
        }
        running = true
    }
}

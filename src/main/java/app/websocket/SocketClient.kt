package app.websocket

import d.d.b.b0
import d.d.b.f0
import d.d.d.a.j0

class SocketClient(uri: String, options: SocketOptions, headerHandler: HeaderHandler, val deserializer: Deserializer) {
    val socket: f0

    init {
        val builder = b0.a()
        builder.z = false;
        builder.A = (options.reconnection)
        builder.r = (options.multiplex)
        builder.s = (options.reconnectionAttempts)
        builder.t = (options.reconnectionDelay)
        builder.u = (options.timeout)
        builder.v = (options.randomizationFactor)
        builder.y = (options.reconnectionDelayMax)
        // Every client shares the single lazily built factory held by SocketManager.
        builder.i = SocketManager.globalWebSocketFactory;
        val created = b0.a(uri, builder)
        socket = created
        // Each transport gets two hooks. Outgoing request headers are merged with the handler's
        // headers, and incoming response headers overwrite them, so each request repeats what the
        // last response sent.
        socket.h.b("transport") { args ->
            val engine = (args?.firstOrNull() as? j0)
            engine?.b("requestHeaders") { args ->
                (args?.firstOrNull() as? MutableMap<String, List<String>>)?.putAll(headerHandler.headers)
            }
            engine?.b("responseHeaders") { args ->
                val v = (args?.firstOrNull() as? Map<String, List<String>>)
                // Replaces rather than merges; a non-map argument leaves the stored headers
                // unchanged.
                if (v != null) headerHandler.headers = v
            }
        }

        socket.b("connecting") {
            SocketManager.LOG("socket connecting at ${uri}")
        }
        socket.b("connect") {
            SocketManager.LOG("socket connect at ${uri}")
        }
        socket.b("disconnect") {
            SocketManager.LOG("socket disconnect at ${uri}")
        }
        socket.b("connect_error") { args ->
            val e = (args?.firstOrNull() as? Throwable)
            SocketManager.ERROR(e, "socket connect error at ${uri}")
        }
        // The first argument is the attempt number, logged as null when it is not an Int.
        socket.b("reconnecting") {  args ->
            val e = (args?.firstOrNull() as? Int)
            SocketManager.LOG("socket reconnecting attempts#${e} at ${uri}")
        }
        socket.b("reconnect_error") { args ->
            val e = (args?.firstOrNull() as? Throwable)
            SocketManager.ERROR(e, "socket reconnect error at ${uri}")
        }
        socket.b("reconnect_failed") {
            SocketManager.LOG("socket reconnect failed at ${uri}")
        }
        // The payload may be a Throwable or a message string; anything else is reported as
        // "unknown error".
        socket.b("error") { args ->
            val e = (args?.firstOrNull() as? Throwable) ?: Exception( (args?.firstOrNull() as? String) ?: "unknown error")
            SocketManager.ERROR(e, "socket error at ${uri}")
        }
    }
}

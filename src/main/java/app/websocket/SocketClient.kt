/*
 * Builds one Socket.IO socket from the given options and wires header passing and logging onto it.
 * The options are copied into IO.Options, and the shared OkHttp client serves as the WebSocket
 * factory. The socket is created but not connected; SocketManager connects it later. On each new
 * transport, the handler's headers are added to outgoing requests, and response headers replace
 * the handler's map, so headers round-trip through one shared HeaderHandler. The lifecycle event
 * handlers only feed SocketManager's LOG and ERROR.
 */
package app.websocket

import io.socket.client.IO
import io.socket.client.Socket
import io.socket.engineio.client.Transport

class SocketClient(uri: String, options: SocketOptions, headerHandler: HeaderHandler, val deserializer: Deserializer) {
    val socket: Socket

    init {
        val builder = IO.Options()
        // With forceNew false, IO.socket can reuse a cached Manager for the same host, so several
        // namespaces share one connection while multiplex is true.
        builder.forceNew = false;
        builder.reconnection = (options.reconnection)
        builder.multiplex = (options.multiplex)
        builder.reconnectionAttempts = (options.reconnectionAttempts)
        builder.reconnectionDelay = (options.reconnectionDelay)
        builder.timeout = (options.timeout)
        builder.randomizationFactor = (options.randomizationFactor)
        builder.reconnectionDelayMax = (options.reconnectionDelayMax)
        builder.webSocketFactory = SocketManager.globalWebSocketFactory;
        socket = IO.socket(uri, builder)
        // The transport event fires each time the Manager's engine opens a transport, so the
        // header listeners are attached to every transport, including those opened on reconnect.
        socket.io().on("transport") { args ->
            val engine = (args?.firstOrNull() as? Transport)
            // requestHeaders passes the outgoing header map; putAll adds the handler's headers and
            // overwrites same-name entries.
            engine?.on("requestHeaders") { args ->
                (args?.firstOrNull() as? MutableMap<String, List<String>>)?.putAll(headerHandler.headers)
            }
            // Response headers replace the handler's whole map rather than merging, so a header
            // missing from the latest response is gone afterwards.
            engine?.on("responseHeaders") { args ->
                val v = (args?.firstOrNull() as? Map<String, List<String>>)
                if (v != null) headerHandler.headers = v
            }
        }

        socket.on("connecting") {
            SocketManager.LOG("socket connecting at ${uri}")
        }
        socket.on("connect") {
            SocketManager.LOG("socket connect at ${uri}")
        }
        socket.on("disconnect") {
            SocketManager.LOG("socket disconnect at ${uri}")
        }
        socket.on("connect_error") { args ->
            val e = (args?.firstOrNull() as? Throwable)
            SocketManager.ERROR(e, "socket connect error at ${uri}")
        }
        socket.on("reconnecting") {  args ->
            val attempt = (args?.firstOrNull() as? Int)
            SocketManager.LOG("socket reconnecting attempts#${attempt} at ${uri}")
        }
        socket.on("reconnect_error") { args ->
            val e = (args?.firstOrNull() as? Throwable)
            SocketManager.ERROR(e, "socket reconnect error at ${uri}")
        }
        socket.on("reconnect_failed") {
            SocketManager.LOG("socket reconnect failed at ${uri}")
        }
        // The error payload may be a Throwable or a String; any other payload is reported as
        // "unknown error".
        socket.on("error") { args ->
            val e = (args?.firstOrNull() as? Throwable) ?: Exception( (args?.firstOrNull() as? String) ?: "unknown error")
            SocketManager.ERROR(e, "socket error at ${uri}")
        }
    }
}

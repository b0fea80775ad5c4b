package app.websocket

import d.b.f0.d_2
import d.b.r_2
import d.b.s_2
import d.d.c.a.a_2
import kotlin.reflect.KClass

class SocketObservable<T : Any>(private val client: SocketClient, private val type: KClass<T>, private val event: String) : s_2<T> {
    override fun a(emitter: r_2<T>) {
        // A payload that fails to deserialize is logged and skipped, so nothing is emitted for it.
        val listener = a_2 { args ->
            val result = runCatching { client.deserializer.deserialize(args, type) }
            result.exceptionOrNull()?.let { SocketManager.ERROR(it) }
            result.getOrNull()?.let { emitter.a(it) }
        }
        client.socket.b(event, listener)

        // Cancelling hands back this exact listener instance together with its event name.
        val disposable = object : d_2 {
            override fun cancel() {
                client.socket.a(event, listener)
            }
        }
        emitter.a(disposable)
    }

}

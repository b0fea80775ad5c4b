/*
 * Adapts one socket event into an RxJava stream. Each subscription registers a listener that
 * deserializes the event arguments and emits the result, and cancelling the stream removes that
 * same listener. Deserialization failures go to SocketManager.ERROR and are skipped, so the stream
 * itself never signals an error.
 */
package app.websocket

import io.reactivex.functions.Cancellable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.socket.emitter.Emitter
import kotlin.reflect.KClass

class SocketObservable<T : Any>(private val client: SocketClient, private val type: KClass<T>, private val event: String) : ObservableOnSubscribe<T> {
    override fun subscribe(emitter: ObservableEmitter<T>) {
        val listener = Emitter.Listener { args ->
            val result = runCatching { client.deserializer.deserialize(args, type) }
            result.exceptionOrNull()?.let { SocketManager.ERROR(it) }
            result.getOrNull()?.let { emitter.onNext(it) }
        }
        client.socket.on(event, listener)

        val disposable = object : Cancellable {
            override fun cancel() {
                client.socket.off(event, listener)
            }
        }
        emitter.setCancellable(disposable)
    }

}

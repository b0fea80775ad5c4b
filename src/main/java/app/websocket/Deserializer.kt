/*
 * Turns a socket event's raw argument array into an object of the requested class.
 */
package app.websocket

import kotlin.reflect.KClass

interface Deserializer {
    fun <T : Any> deserialize(args: Array<Any?>?, type: KClass<T>): T
}

/*
 * Turns a socket.io event's argument array into a typed object: it picks the payload, takes its
 * text and lets Gson bind that text to the requested class.
 */
package app.websocket

import com.google.gson.Gson
import io.socket.client.Ack
import kotlin.reflect.KClass

/**
 * The Deserializer that SocketManager.deserializer is set to: the event's payload (an org.json
 * object, or a JSON string) read with Gson.
 * The payload is the last argument that is no Ack: socket.io-client 1.0.x hands events that arrive
 * before the namespace's connect with the event name in front of it.
 */
class GsonDeserializer(private val gson: Gson = Gson()) : Deserializer {
    override fun <T : Any> deserialize(args: Array<Any?>?, type: KClass<T>): T {
        // Null args, an empty array, or only nulls and Acks all throw. For example, ["chat",
        // {...}, ack] yields the object.
        val payload = args?.lastOrNull { it != null && it !is Ack } ?: throw IllegalArgumentException("socket event without payload")
        // A JSONObject's toString is its JSON text, so both payload forms reach Gson as a string.
        val json = payload as? String ?: payload.toString()
        return gson.fromJson(json, type.java) ?: throw IllegalArgumentException("socket payload is null")
    }
}

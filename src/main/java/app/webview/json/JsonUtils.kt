/*
 * Gson parsing that returns null instead of throwing.
 */
package app.webview.json

import com.google.gson.Gson

object JsonUtils {
    private val gson = Gson()
    fun <T> fromJson(s: String?, clazz: Class<T>): T? {
        return try {
            // Null input becomes empty text, and a leading byte-order mark is stripped before
            // parsing.
            gson.fromJson((s?: "").trim().removePrefix("\uFEFF"), clazz)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Copies an object into another class through a JSON round trip.
     */
    fun <T> convert(o: Any?, cls: Class<T>) =
        fromJson(gson.toJson(o).trim(), cls)
}

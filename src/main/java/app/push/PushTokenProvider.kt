/*
 * Supplies a client's push token; PushManager treats an empty string as no token.
 */
package app.push

interface PushTokenProvider {
    fun getToken(): String
}

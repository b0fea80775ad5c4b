/*
 * Adds cached tokens as headers and coordinates refreshes after a 401. The first caller to flip
 * the refreshing flag calls the refresh endpoint synchronously while the others wait on the lock.
 * Each caller then re-signs its request from the cache, or gets null once the flag is cleared, as
 * after a failed refresh.
 */
package net.brimeza

import android.util.Log
import app.http.Http
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.Request

class TokenHelper(
    private val clientKey: String,
    private val token: IfToken,
    private val tokenCache: TokenCache
) {

    private val refreshing = AtomicBoolean(false)
    private val lock = Object()

    fun refreshAndRetry(request: Request): Request? {
        val firstRequest = refreshing.compareAndSet(false, true)
        // The pause lets the refreshing caller take the lock first; otherwise a waiter could see
        // the flag already set and re-sign with the old tokens.
        if (!firstRequest) Thread.sleep(100L)
        synchronized(lock) {
            if (firstRequest) {
                val response = Http.clientFor(clientKey)
                    .get(token.refreshApi, ByteArray::class.java)
                    .execute()
                if (response.error != null) {
                    Log.e("ifnet", "token refresh failed", null)
                    refreshing.set(false)
                    return null
                }
                // The flag stays set for 5000 ms, so 401s in that window re-sign without another
                // refresh.
                Http.mainHandler.postDelayed({ refreshing.set(false) }, 5000)
            }
            return if (refreshing.get()) signRequest(request) else null
        }
    }

    fun signRequest(request: Request): Request {
        val accessToken = tokenCache.cache[tokenCache.accessKeyName] ?: ""
        val refreshToken = tokenCache.cache[tokenCache.refreshKeyName] ?: ""
        return request.newBuilder()
            .apply {
                if (accessToken.isNotEmpty()) {
                    header(token.accessKey, accessToken)
                }
                if (refreshToken.isNotEmpty()) {
                    header(token.refreshKey, refreshToken)
                }
            }
            .build()
    }
}

/*
 * Signs every outgoing request with the cached tokens. On a 2xx response it copies any non-empty
 * token headers into TokenCache and writes both values back to SharedPreferences.
 */
package net.brimeza

import okhttp3.Interceptor
import okhttp3.Response

class TokenInterceptor(
    private val tokenHelper: TokenHelper,
    private val tokenCache: TokenCache
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(tokenHelper.signRequest(chain.request()))
        with(tokenCache) {
            if (response.isSuccessful) {
                val headers = response.headers
                val accessToken: CharSequence = headers[accessKeyName] ?: ""
                val refreshToken: CharSequence = headers[refreshKeyName] ?: ""
                // A missing or empty header keeps the previous token, so a response without token
                // headers never clears a stored one.
                if (accessToken.isNotEmpty()) cache[accessKeyName] = accessToken.toString()
                if (refreshToken.isNotEmpty()) cache[refreshKeyName] = refreshToken.toString()
                prefs.edit().apply {
                    putString(accessKeyName, cache[accessKeyName] ?: "")
                    putString(refreshKeyName, cache[refreshKeyName] ?: "")
                    // apply queues the write asynchronously, while the map is already updated.
                    apply()
                }
            }
        }
        return response
    }
}

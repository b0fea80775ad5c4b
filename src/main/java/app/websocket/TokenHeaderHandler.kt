/*
 * Connects the socket's header hook to the token cache shared with the API client. Reading builds
 * the outgoing headers from the cache; writing feeds response headers back into the cache and its
 * preferences.
 */
package app.websocket

import net.brimeza.TokenCache

/**
 * The socket's headers: the API client's tokens. Each socket request shows the current access
 * token; of a response's headers only the rotating token headers are kept (into the same cache),
 * as copying the others back (transfer-encoding, content-length…) would break the next request.
 */
class TokenHeaderHandler(private val tokenCache: TokenCache) : HeaderHandler {

    /**
     * Recomputed on every use, so it follows the cache's current key names.
     */
    private val rotating get() = listOf(tokenCache.accessKeyName, tokenCache.refreshKeyName)

    /**
     * When there is no access token the result is no headers at all, rather than an empty value.
     */
    override var headers: Map<String, List<String>>
        get() = tokenCache.cache[tokenCache.accessKeyName].orEmpty()
            .let { if (it.isEmpty()) emptyMap() else mapOf(tokenCache.accessKeyName to listOf(it)) }
        set(value) {
            for ((name, values) in value) {
                // Header names are compared ignoring case; the key stored is the cache's own
                // spelling of the name.
                val key = rotating.firstOrNull { it.equals(name, ignoreCase = true) } ?: continue
                // With several values the last one wins; an empty token is skipped, so it never
                // erases the stored one.
                val token = values.lastOrNull().orEmpty()
                if (token.isNotEmpty()) {
                    tokenCache.cache[key] = token
                    tokenCache.prefs.edit().putString(key, token).apply()
                }
            }
        }
}

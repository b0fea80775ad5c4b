/*
 * Keeps the access and refresh tokens in a concurrent in-memory map, seeded from a per-client
 * SharedPreferences file whose keys are the token header names.
 */
package net.brimeza

import android.content.Context
import java.util.concurrent.ConcurrentHashMap

class TokenCache(
    context: Context,
    clientKey: String,
    token: IfToken
) {

    val prefs = context.getSharedPreferences("token_prefs_$clientKey", Context.MODE_PRIVATE)
    val accessKeyName = token.accessKey
    val refreshKeyName = token.refreshKey
    val cache = ConcurrentHashMap<String, String>()

    init {
        // A missing stored value becomes an empty string.
        cache[accessKeyName] = prefs.getString(accessKeyName, "") ?: ""
        cache[refreshKeyName] = prefs.getString(refreshKeyName, "") ?: ""
    }
}

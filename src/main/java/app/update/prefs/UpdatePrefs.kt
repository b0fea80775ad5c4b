package app.update.prefs

import android.content.Context
import android.content.SharedPreferences

/**
 * Wraps a private SharedPreferences file for update settings. Every property reads its stored
 * value once at construction. Only ignoreCurrentUpdate and currentUpdateVersion write changes
 * back.
 */
class UpdatePrefs(context: Context) {

    val prefs: SharedPreferences = context.getSharedPreferences("belvinor_android_update", Context.MODE_PRIVATE)

    /**
     * This is a plain property, so assignments change only this instance and are not saved.
     */
    var wifiAutoDownload = prefs.getBoolean(SPF_KEY_WIFI_AUTO_DOWNLOAD, false)

    var ignoreCurrentUpdate = prefs.getBoolean(SPF_KEY_IGNORE_CURRENT_UPDATE, false)
        set(value) {
            // apply() writes asynchronously; the in-memory field is updated right after, so reads
            // through this instance see the new value at once.
            prefs.edit().apply {
                putBoolean(SPF_KEY_IGNORE_CURRENT_UPDATE, value)
                apply()
            }
            field = value
        }

    var currentUpdateVersion: String? = prefs.getString(SPF_KEY_CURRENT_UPDATE_VERSION, null)
        set(value) {
            // Under SharedPreferences rules, putString with null removes the key, so a null read
            // later returns the default null.
            prefs.edit().putString(SPF_KEY_CURRENT_UPDATE_VERSION, value).apply()
            field = value
        }

    /**
     * Like wifiAutoDownload, this is read once and is not saved when assigned.
     */
    var isBeta = prefs.getBoolean(SPF_KEY_IS_BETA, false)

    companion object {
        private const val SPF_KEY_WIFI_AUTO_DOWNLOAD = "update_spf_key_wifi_auto_download"
        private const val SPF_KEY_IGNORE_CURRENT_UPDATE = "update_spf_key_ignore_current_update"
        private const val SPF_KEY_CURRENT_UPDATE_VERSION = "update_spf_key_current_update_version"
        private const val SPF_KEY_IS_BETA = "update_spf_key_is_beta"
    }
}

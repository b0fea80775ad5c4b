/*
 * Preference keys, plus the preferences DeviceIds.init installs for later readers; null before
 * that.
 */
package app.analytics.ids

import android.content.SharedPreferences

internal object PrefsStore {
    const val KEY_UUID: String = "uuid"
    const val KEY_LAST_CRASH_LIB_VERSION: String = "last_crash_lib_version"

    var prefs: SharedPreferences? = null
}

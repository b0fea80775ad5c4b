/*
 * Mutable update-check result whose equals and hashCode use only three fields, so results that
 * differ only in hasUpdate, forceUpdate or releaseNotes count as the same.
 */
package io.belvinor.android.update.model

import androidx.annotation.Keep

@Keep
class Upgrade(
    var availableVersion: String? = null,
    var hasUpdate: Boolean = false,
    var forceUpdate: Boolean = false,
    var downloadUrl: String? = null,
    var md5: String? = null,
    var releaseNotes: String? = null
) {

    // equality covers version, download URL and checksum only
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class match: subclass instances and null never equal an Upgrade.
        if (Upgrade::class.java != other?.javaClass) return false
        other as Upgrade
        if (availableVersion != other.availableVersion) return false
        if (downloadUrl != other.downloadUrl) return false
        return md5 == other.md5
    }

    override fun hashCode(): Int {
        // Same three fields as equals; all null gives 0.
        var result = availableVersion?.hashCode() ?: 0
        result = 31 * result + (downloadUrl?.hashCode() ?: 0)
        result = 31 * result + (md5?.hashCode() ?: 0)
        return result
    }
}

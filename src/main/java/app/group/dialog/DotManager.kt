package app.group.dialog

import app.ext.outDebug
import app.settings.store.UserStore

/**
 * Manager for dot indicators.
 * Tracks edit progress and match version for showing dots.
 */
object DotManager {
    val instance get() = this

    private val personalEditDot = IntPreference("dot_personal_edit", 0)
    private val matchVersionPref = LongPreference("match_version", -1L)
    private val matchDot = BooleanPreference("dot_match", false)
    private val dismissedGroupDot = BooleanPreference("dot_dismissed_group", false)
    
    var editProfile by personalEditDot
    var dismissGroup by dismissedGroupDot
    var isDismissedGroup by dismissedGroupDot
    
    fun getEditProgress() = editProfile
    fun setEditProgress(progress: Int) { editProfile = progress }

    var matchVersion by matchVersionPref
    var match by matchDot

    /**
     * Update match dot from a match version.
     * @return true if dot should show
     */
    fun updateMatchDot(serverTimestamp: Long): Boolean {
        // The dot shows only when the server timestamp is newer than the stored one. With 100
        // stored and 90 received, the dot is off and 100 stays stored.
        match = matchVersion < serverTimestamp
        // The stored version never moves backwards.
        matchVersion = matchVersion.coerceAtLeast(serverTimestamp)
        return match
    }

    /**
     * Update edit progress based on user profile completeness.
     * @return true if dot should show
     */
    fun updateEditProgress(): Boolean {
        // This bitmask is computed only while the stored value is 0; once it is non-zero, later
        // profile edits do not change it here. Height and school give 3; all five fields give 31.
        if (editProfile == 0) {
            val user = UserStore.currentUser
            var status = 0
            if (user.heightStr().isNotEmpty()) status += 1
            if (user.school.isNotEmpty()) status += 2
            if (user.industry.isNotEmpty()) status += 4
            if (user.job.isNotEmpty()) status += 8
            if (user.hometown.isNotEmpty()) status += 16
            editProfile = status
        }
        // 31 means all five fields are set, so the dot is hidden.
        return editProfile != 31
    }

    fun hasAnyDot(): Boolean {
        outDebug("Edit:[${updateEditProgress()}] dismiss:[$dismissGroup]", "dot")
        // updateEditProgress runs again here; the log line used an earlier call.
        return updateEditProgress() || match || dismissGroup
    }
}

/*
 * Keep-annotated holder of mutual matches, whose target picks the other party.
 */
package belvinor.android.uikitmidway.event

import androidx.annotation.Keep

@Keep
class MutualMatchSocket {

    val data = arrayListOf<MutualMatch>()

    /**
     * Returns the first entry whose matchUserId differs from me, or null if none does.
     */
    fun target(me: String): MutualMatch? = data.find { it.matchUserId != me }
}

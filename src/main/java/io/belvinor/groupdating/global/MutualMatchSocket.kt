/*
 * Holds a list of matched users and two ids, and picks the entry for the other party.
 */
package io.belvinor.groupdating.global

import androidx.annotation.Keep

@Keep
class MutualMatchSocket {
    val data: ArrayList<MutualMatch> = arrayListOf()

    var id: String = ""

    var groupChatId: String = ""

    /**
     * Returns the first entry whose userId differs from me, or null when data is empty or every
     * entry is me.
     */
    fun target(me: String): MutualMatch? {
        return data.firstOrNull { it.userId != me }
    }
}

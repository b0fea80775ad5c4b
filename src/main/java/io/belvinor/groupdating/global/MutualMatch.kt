/*
 * Holds one matched user's id, name and avatar, plus an id that starts empty and is transient.
 */
package io.belvinor.groupdating.global

import androidx.annotation.Keep
import belvinor.android.data.bean.Picture

@Keep class MutualMatch(var userId: String, var username: String, var avatar: Picture) {
    /**
     * Serializers that honour the JVM transient modifier skip this field.
     */
    @Transient
    var id: String = ""
}

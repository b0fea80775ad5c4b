/*
 * Keep-annotated model of a matched user, with id, username, avatar picture and a mutable
 * certification list, all starting empty.
 */
package belvinor.android.uikitmidway.event

import androidx.annotation.Keep
import belvinor.android.data.bean.Certification
import belvinor.android.data.bean.Picture

@Keep
class MatchUserInfo {
    var userId = ""
    var username = ""
    var avatar = Picture()
    val certifications = arrayListOf<Certification>()
}

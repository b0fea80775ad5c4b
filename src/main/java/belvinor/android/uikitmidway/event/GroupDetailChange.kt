/*
 * Keep-annotated event holder whose only data is a list of match user ids, empty by default.
 */
package belvinor.android.uikitmidway.event

import androidx.annotation.Keep

@Keep
class GroupDetailChange {

    var matchUserIds = emptyList<String>()

}

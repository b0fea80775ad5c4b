/*
 * Serializable list of activity type names, empty unless one is passed in.
 */
package belvinor.android.data.bean

import androidx.annotation.Keep
import java.io.Serializable
import java.util.ArrayList

@Keep
data class MovementPrefer (
    val activityTypeNames: ArrayList<String> = ArrayList()
) : Serializable

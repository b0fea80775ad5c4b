/*
 * User filter holding age bounds, a distance in km and an orientation.
 */
package belvinor.android.data.bean

import androidx.annotation.Keep

@Keep
class UserFilter(var maxAge: Int, var minAge: Int, var maxDistanceKM: Int, var orientation: Int) {

    fun ageRange(): String {
        // Only a maxAge of exactly 45 gets a plus sign: 18 and 45 give 18-45+岁, 18 and 30 give
        // 18-30岁.
        return if (maxAge == 45) {
            "$minAge-${maxAge}+岁"
        } else {
            "$minAge-${maxAge}岁"
        }
    }
}

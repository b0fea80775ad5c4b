/*
 * Holds one ability's current value, its maximum, name, icon and color string.
 */
package belvinor.android.data.bean

import androidx.annotation.Keep

@Keep
class Ability(var max: Int,
              var value: Int,
              var name: String,
              var icon: Picture,
              var color: String)

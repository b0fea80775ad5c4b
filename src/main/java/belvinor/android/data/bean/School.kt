/*
 * Plain holder for a school's id, name and area name, defaulting to empty values.
 */
package belvinor.android.data.bean

import androidx.annotation.Keep

@Keep
data class School(
  var areaName: String = "",
  var id: Int = 0,
  var name: String = ""
)

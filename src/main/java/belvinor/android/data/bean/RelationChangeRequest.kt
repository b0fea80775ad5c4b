/*
 * Request to set a relation of a given type toward a target id; PASS and PICK are type values.
 */
package belvinor.android.data.bean

import androidx.annotation.Keep

@Keep
data class RelationChangeRequest(
  var targetId: String = "",
  var type: String = ""
) {
  companion object {
    const val PASS = "PASS"
    const val PICK = "PICK"
  }
}

/*
 * Holds one user id, empty until set, plus a mutable tag list.
 */
package io.belvinor.groupdating.yunxin

import androidx.annotation.Keep

@Keep
class HelloMessage {
  var userId = ""
  val tags = arrayListOf<String>()
}

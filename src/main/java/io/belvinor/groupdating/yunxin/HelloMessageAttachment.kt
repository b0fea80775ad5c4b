/*
 * Carries a list of HelloMessage entries as a message attachment, serialized as a whole through
 * the toJson extension.
 */
package io.belvinor.groupdating.yunxin

import androidx.annotation.Keep
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment
import app.ext.toJson
import belvinor.android.data.bean.TypeNeo

@Keep
class HelloMessageAttachment : TypeNeo(), MsgAttachment {

  val data = arrayListOf<HelloMessage>()

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Only the exact class can match, so subclasses never compare equal, and only type is
    // compared, so differing data lists still count as equal.
    return if (other?.javaClass != HelloMessageAttachment::class.java) false else {
      this.type == (other as HelloMessageAttachment).type
    }
  }

  override fun hashCode(): Int {
    return this.type.hashCode()
  }

  override fun toJson(send: Boolean): String {
    return toJson()
  }

}

/*
 * Push message model with default channel values, plus a helper that turns the sound name into a
 * URI pointing at a raw resource.
 */
package io.belvinor.android.push.core.domain

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import androidx.annotation.Keep

@Keep
open class BasePushMessage {
  var taskId: String? = null
  var channelId = DEFAULT_CHANNEL_ID
  var channelName = DEFAULT_CHANNEL_NAME
  var title: String? = null
  var body: String? = null
  var link: String? = null
  var sound: String? = null
  var image: String? = null

  fun soundUri(context: Context): Uri? {
    val soundName = sound
    if (soundName.isNullOrEmpty()) return null

    val resources = context.resources
    // getIdentifier returns 0 when no raw resource has that name, and that case yields null.
    val res = resources.getIdentifier(soundName, "raw", context.packageName)
    return if (res != 0) Uri.parse(
      String.format("%s://%s/raw/%s", ContentResolver.SCHEME_ANDROID_RESOURCE, context.packageName, res)
    ) else null
  }

  companion object {
    private const val DEFAULT_CHANNEL_ID = "default"
    private const val DEFAULT_CHANNEL_NAME = "默认"
  }
}

/*
 * Bridge activity that turns the pending ShareState.data into a Weibo multi-message, sends it, and
 * then reports the outcome. onCreate registers with WeiboSdk and, inside ShareManager.submit,
 * fills a WeiboMultiMessage with a webpage or an image list plus text, then passes it to
 * ShareManager.send. The SDK's answer arrives through onActivityResult or onNewIntent and is
 * dispatched by doResultIntent to the WbShareCallback methods. Each callback notifies
 * ShareState.listener, finishes the activity and clears the shared listener and data.
 */
package io.belvinor.android.sso.share.weibo

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.core.content.FileProvider
import com.sina.weibo.sdk.api.MultiImageObject
import com.sina.weibo.sdk.api.TextObject
import com.sina.weibo.sdk.api.WebpageObject
import com.sina.weibo.sdk.api.WeiboMultiMessage
import com.sina.weibo.sdk.common.UiError
import com.sina.weibo.sdk.share.WbShareCallback
import common.base.kit.sso.platform.weibo.WeiboSdk
import common.base.kit.sso.share.core.ShareManager
import common.base.kit.sso.share.weibo.ShareData
import common.base.kit.sso.share.weibo.ShareRequest
import common.base.kit.sso.share.weibo.ShareState
import support.util.text.orDefault

class WeiboShareActivity : Activity(), WbShareCallback {
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // doResultIntent reads the SDK result from the intent and calls back onComplete, onCancel or
    // onError on this activity.
    WeiboSdk.wbApi.doResultIntent(data, this)
  }

  override fun onCancel() {
    ShareState.listener?.run {
      onCancel()
      finish()
    }
    // Listener and data are cleared after every outcome, so a later share cannot see this share's
    // listener or payload.
    ShareState.listener = null
    ShareState.data = null
  }

  override fun onComplete() {
    ShareState.listener?.run {
      onSuccess()
      finish()
    }
    ShareState.listener = null
    ShareState.data = null
  }

  @Suppress("DEPRECATION")
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Passing 0, 0 turns off the enter animation; onDestroy does the same when the activity goes
    // away.
    overridePendingTransition(0, 0)

    WeiboSdk.register(this)

    ShareManager.submit {
      val message = WeiboMultiMessage()

      // Webpage shares carry no text (null); Image and Images use data.text; a null or any other
      // ShareData sends only an empty text.
      val shareText: String? = when (val data = ShareState.data) {
        is ShareData.Webpage -> {
          val mediaObject = WebpageObject().apply {
            title = data.title
            description = data.description
            actionUrl = data.actionUrl
          }
          message.mediaObject = mediaObject
          null
        }
        is ShareData.Image -> {
          val file = data.source.fetch(this, false)
          // From Android 11 (R) a content URI from FileProvider with authority
          // "<packageName>.fileprovider" is used, and older versions pass a file URI.
          // getUriForFile throws IllegalArgumentException when no provider with that authority
          // covers the file.
          val imageUri: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            FileProvider.getUriForFile(
              this@WeiboShareActivity,
              "$packageName.fileprovider",
              file
            )
          } else Uri.fromFile(file)
          val imageObject = MultiImageObject().apply { imageList = arrayListOf(imageUri) }
          message.multiImageObject = imageObject
          data.text
        }
        is ShareData.Images -> {
          val imageUris: List<Uri> = data.images.map { s ->
            val file = s.fetch(this, false)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
              FileProvider.getUriForFile(
                this@WeiboShareActivity,
                "$packageName.fileprovider",
                file
              )
            } else Uri.fromFile(file)
          }
          // Each source is fetched and converted in list order, so the image order matches
          // data.images.
          val imageObject = MultiImageObject().apply { imageList = ArrayList(imageUris) }
          message.multiImageObject = imageObject
          data.text
        }
        else -> ""
      }

      // A TextObject is always attached, even when shareText is null for a webpage share.
      message.textObject = TextObject().apply { text = shareText }
      ShareManager.send(ShareRequest(message))
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    overridePendingTransition(0, 0)
  }

  override fun onError(error: UiError) {
    ShareState.listener?.run {
      // The UiError is not forwarded; fail receives ShareState.platform passed through orDefault
      // with a fixed fallback text.
      fail(ShareState.platform.orDefault("分享失败"))
      finish()
    }
    ShareState.listener = null
    ShareState.data = null
  }

  override fun onNewIntent(intent: Intent?) {
    super.onNewIntent(intent)
    // Same result handling as onActivityResult, for results that come back as a new intent to this
    // running activity.
    WeiboSdk.wbApi.doResultIntent(intent, this)
  }
}

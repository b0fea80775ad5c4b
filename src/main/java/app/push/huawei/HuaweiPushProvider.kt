/*
 * Connects to Huawei's push API and requests a push token once the connection succeeds, but the
 * token result is discarded, so getToken only reads whatever is already stored under
 * "reg_id_huawei". start builds the client if none exists, attaches the connection callbacks and
 * failure listener, and then connects. stop disconnects, detaches both listeners and drops the
 * client, so the next start builds a new one. A failed connection may show a Toast hint chosen by
 * its error code.
 */
package app.push.huawei

import android.content.Context
import android.widget.Toast
import app.push.PushClientBase
import app.push.PushManager
import com.huawei.hms.api.HuaweiApiClient
import com.huawei.hms.support.api.client.ResultCallback
import com.huawei.hms.support.api.push.HuaweiPush
import com.huawei.hms.support.api.push.TokenResult

class HuaweiPushProvider(context: Context) : PushClientBase(context) {

  /**
   * A single shared instance handles every token request, and its onResult ignores the result.
   */
  private class TokenCallback : ResultCallback<TokenResult> {
    override fun onResult(result: TokenResult) {
      // The token result is not used here
    }

    companion object {
      val instance = TokenCallback()
    }
  }

  private var client: HuaweiApiClient? = null

  override fun getToken() = PushManager.getString("reg_id_huawei")

  override fun start() {
    if (client == null) {
      client = HuaweiApiClient.Builder(context)
        .addApi(HuaweiPush.PUSH_API)
        .build()
    }
    // 建立链接回调监听
    client?.setConnectionCallbacks(object : HuaweiApiClient.ConnectionCallbacks {
      override fun onConnected() {
        // The token request is made only after onConnected, because it needs a connected client.
        HuaweiPush.HuaweiPushApi.getToken(client).setResultCallback(TokenCallback.instance)
      }

      override fun onConnectionSuspended(cause: Int) {
      }
    })

    client?.setConnectionFailedListener { result ->
      val errorCode = result.errorCode
      // Code 0 gives null, so no Toast is shown. Each listed code has its own hint, and any other
      // code, such as 5, gets the generic else text.
      val message = when (errorCode) {
        0 -> null
        1 -> "去应用商店安装“华为移动服务”"
        2 -> "去应用商店升级“华为移动服务”"
        3 -> "启用“华为移动服务”"
        4 -> "登录“华为移动服务”帐号"
        19 -> "授权“华为移动服务”"
        907122031 -> "当前网络不可用，请检查网络连接情况"
        907122036 -> "没有开通Push权益。请在AppGallery Connect网站打开服务开关与配置推送服务参数"
        907135702 -> "AppGallery Connect上没有配置证书指纹"
        907135703 -> "AppGallery Connect上没有配置Permission"
        else -> "没有配置成功"
      }
      if (message != null) {
        Toast.makeText(context, "华为推送$message", Toast.LENGTH_SHORT).show()
      }
    }
    client?.connect(null)
  }

  @Suppress("TooGenericExceptionCaught")
  override fun stop() {
    client?.let {
      try {
        // Exceptions from disconnect are swallowed so that the listeners are still cleared and the
        // client is still reset.
        it.disconnect()
      } catch (e: Exception) {
        // ignored
      }
      it.setConnectionCallbacks(null)
      it.setConnectionFailedListener(null)
      client = null
    }
  }
}

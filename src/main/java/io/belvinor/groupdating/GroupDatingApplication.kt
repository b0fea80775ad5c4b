package io.belvinor.groupdating

import android.app.Application
import app.common.core.AppContext
import app.common.core.AppEventBus
import app.http.Http
import app.lorbevan.ApiConfig
import app.lorbevan.ImageLoadAction
import app.text.loader.ImageLoaderHolder
import app.lorbevan.ErrorHandlerReference
import app.lorbevan.PermissionHeaderInjector
import app.lorbevan.SdkInitAction
import app.net.header.DeviceHeaderInterceptor
import com.blankj.utilcode.util.Utils
import io.belvinor.android.location.IfLoc
import io.belvinor.android.network.config.ClientConfig
import io.belvinor.android.network.model.Headers
import io.belvinor.android.network.model.RequestParams
import io.reactivex.plugins.RxJavaPlugins
import net.brimeza.TokenAuthenticator
import net.brimeza.TokenCache
import net.brimeza.TokenHelper
import net.brimeza.TokenInterceptor
import okhttp3.OkHttpClient
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * Sets going what the screens rely on: the app context and event bus, the API client with its
 * token and header handling, and location.
 */
open class GroupDatingApplication : Application() {

  override fun onCreate() {
    super.onCreate()
    AppContext.context = this
    Utils.init(this)
    Timber.plant(Timber.DebugTree())
    // A stream that fails with no error handler of its own is logged, not fatal.
    RxJavaPlugins.setErrorHandler { Timber.e(it) }
    AppEventBus.init(this, false)
    initNetwork()
    IfLoc.initialize(this)
    ImageLoaderHolder.imageLoader = ImageLoadAction
  }

  private fun initNetwork() {
    val clientKey = "default"
    val tokenCache = TokenCache(this, clientKey, ApiConfig.token)
    val tokenHelper = TokenHelper(clientKey, ApiConfig.token, tokenCache)
    Http.clientFor(clientKey).initClientConfig(ClientConfig().apply {
      endpoint = ApiConfig.host
      globalHeaders = Headers()
      globalParams = RequestParams()
      okClient = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(10, TimeUnit.SECONDS)
        .writeTimeout(10, TimeUnit.SECONDS)
        .addInterceptor(DeviceHeaderInterceptor())
        .addInterceptor(TokenInterceptor(tokenHelper, tokenCache))
        .authenticator(TokenAuthenticator(ApiConfig.token, SdkInitAction, tokenHelper))
        .build()
      tokenSource = tokenCache
      requestInterceptor = PermissionHeaderInjector
      headerInterceptor = ErrorHandlerReference(ApiConfig)
    })
  }
}

/*
 * Sets up process-wide singletons once, in onCreate, in a fixed order. The helpers return nothing;
 * they only write static fields of their libraries (Http, PushManager, SocketManager, FloatBoard,
 * SensorsFacade), so the order of calls is the only thing that ties them together. The debug tools
 * and initNetwork check the same isDebug flag. initNetwork runs before initSocket because the
 * socket's header handler reads the client config's token source with !!, and initNetwork installs
 * a config with one. AppContext is assigned before anything else, so code reached from the later
 * steps can use it.
 */
package io.belvinor.groupdating

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.room.Room
import app.analytics.SensorsFacade
import app.analytics.SensorsTracker
import app.analytics.ids.DeviceIds
import app.common.core.ActivityLifecycleAdapter
import app.common.core.AppContext
import app.capture.HttpCaptureInterceptor
import app.common.core.AppEventBus
import app.crash.LookerTracker
import app.crash.ProcessInfoStore
import app.crash.SentryConfigurator
import app.debug.FloatBoard
import app.http.Http
import app.lorbevan.ApiConfig
import app.lorbevan.AppRouteTable
import app.lorbevan.ErrorHandlerReference
import app.lorbevan.GroupDataChangeHandler
import app.lorbevan.GroupManager
import app.lorbevan.GroupStateChangeHandler
import app.lorbevan.ImageLoadAction
import app.lorbevan.MutualMatchHandler
import app.lorbevan.PermissionHeaderInjector
import app.lorbevan.SdkInitAction
import app.net.header.DeviceHeaderInterceptor
import app.pay.PayUiKitHolder
import app.push.PushManager
import app.push.huawei.HuaweiPushProvider
import app.push.jiguang.JiguangPushProvider
import app.push.oppo.OppoPushProvider
import app.push.PushNotificationCallback
import app.text.loader.ImageLoaderHolder
import app.track.DollarPrefixedProperties
import app.track.EventNameExtractor
import app.update.Updater
import app.util.HybridHelper
import app.websocket.GsonDeserializer
import app.websocket.SocketManager
import app.websocket.SocketOptions
import app.websocket.TokenHeaderHandler
import belvinor.android.uikitmidway.event.GroupDataChange
import belvinor.android.uikitmidway.event.GroupStateChange
import belvinor.android.uikitmidway.event.MutualMatch
import com.blankj.utilcode.util.Utils
import io.belvinor.android.location.IfLoc
import io.belvinor.android.network.config.ClientConfig
import io.belvinor.android.network.model.Headers
import io.belvinor.android.network.model.RequestParams
import io.belvinor.android.sdk.watcher.core.FloatBoardService
import io.belvinor.android.sdk.watcher.http.room.FloatHttpDatabase
import io.reactivex.plugins.RxJavaPlugins
import io.sentry.android.core.SentryAndroid
import io.sentry.android.core.SentryAndroidOptions
import java.util.concurrent.TimeUnit
import net.brimeza.TokenAuthenticator
import net.brimeza.TokenCache
import net.brimeza.TokenHelper
import net.brimeza.TokenInterceptor
import okhttp3.OkHttpClient
import push.client.XiaomiPushProvider
import router.handler.RootUriHandler
import timber.log.Timber

/**
 * Sets going what the screens rely on: the app context and event bus, the API client with its
 * token and header handling, and location.
 */
open class GroupDatingApplication : Application() {

  override fun onCreate() {
    super.onCreate()
    // Assigned first, so any step below, and anything it calls, can reach the application context
    // through AppContext.
    AppContext.context = this
    Utils.init(this)
    Timber.plant(Timber.DebugTree())
    // A stream that fails with no error handler of its own is logged, not fatal.
    RxJavaPlugins.setErrorHandler { Timber.e(it) }
    AppEventBus.init(this, false)
    initCrashReporting()
    DeviceIds.init(this)
    // GroupManager becomes the UI kit that the pay module reaches through PayUiKitHolder.
    PayUiKitHolder.uiKit = GroupManager()
    // Runs before initNetwork, which adds HttpCaptureInterceptor in the same builds.
    if (HybridHelper.isDebug(this)) initDebugTools()
    initNetwork()
    initPush()
    initSocket()
    // Inserted at index 0, ahead of any handler already in the list, so AppRouteTable sees each
    // link first.
    RootUriHandler.sInstance.handlers.insert(AppRouteTable(), 0)
    // Events go to the API host's "/sa" path, and the debug flag follows the build, so only
    // debuggable builds pass true.
    SensorsFacade.delegate = SensorsTracker(this, ApiConfig.host + "/sa", HybridHelper.isDebug(this), EventNameExtractor, null, DollarPrefixedProperties)
    IfLoc.initialize(this)
    ImageLoaderHolder.imageLoader = ImageLoadAction
    Updater.init(this)
  }

  /** Crash reports (Sentry, its DSN in sentry.properties); the user and the pages seen go with them. */
  private fun initCrashReporting() {
    // Constructed for its side effects; the instance is not kept.
    ProcessInfoStore(this)
    SentryAndroid.init(this, SentryConfigurator<SentryAndroidOptions>(this))
    LookerTracker.installed = true
  }

  private fun initNetwork() {
    // One key names the client and its token storage both, so TokenCache, TokenHelper and
    // Http.clientFor all refer to the same entry.
    val clientKey = "default"
    val tokenCache = TokenCache(this, clientKey, ApiConfig.token)
    val tokenHelper = TokenHelper(clientKey, ApiConfig.token, tokenCache)
    Http.clientFor(clientKey).initClientConfig(ClientConfig().apply {
      endpoint = ApiConfig.host
      globalHeaders = Headers()
      globalParams = RequestParams()
      // Connect, read and write each time out after ten seconds. Interceptors run in the order
      // they are added, so the device headers come before the token. OkHttp asks the authenticator
      // for a retry when a response is 401.
      okClient = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(10, TimeUnit.SECONDS)
        .writeTimeout(10, TimeUnit.SECONDS)
        .addInterceptor(DeviceHeaderInterceptor())
        .addInterceptor(TokenInterceptor(tokenHelper, tokenCache))
        .authenticator(TokenAuthenticator(ApiConfig.token, SdkInitAction, tokenHelper))
        .apply { if (HybridHelper.isDebug(this@GroupDatingApplication)) addInterceptor(HttpCaptureInterceptor()) }
        .build()
      // The same cache is the token source that initSocket later hands to the socket's header
      // handler.
      tokenSource = tokenCache
      requestInterceptor = PermissionHeaderInjector
      headerInterceptor = ErrorHandlerReference(ApiConfig)
    })
  }

  /**
   * Debuggable builds: the HTTP capture store, its notification, and the floating debug board. The
   * board starts with the first screen: a process that a push receiver starts in the background
   * may not start a service (Android 8 and later).
   */
  private fun initDebugTools() {
    FloatBoard.appContext = this
    FloatBoard.handle = Handler(Looper.getMainLooper())
    // Main-thread queries are allowed, so captured requests can be read and written from the UI
    // thread without an exception.
    FloatHttpDatabase.instance = Room.databaseBuilder(this, FloatHttpDatabase::class.java, "float_http.db")
      .allowMainThreadQueries().build()
    registerActivityLifecycleCallbacks(object : ActivityLifecycleAdapter() {
      override fun onActivityStarted(activity: Activity) {
        // Unregistered before the service starts, so only the first activity to start launches
        // FloatBoardService, and later ones never do.
        unregisterActivityLifecycleCallbacks(this)
        startService(Intent(activity, FloatBoardService::class.java))
      }

      override fun onActivityDestroyed(activity: Activity) {}
    })
  }

  /** The vendor clients the server may choose (GET /push/vendor) and what a push message does. */
  private fun initPush() {
    // Each key is a vendor name the server may pick. The providers are only constructed here;
    // XiaomiPushProvider, for one, does not register until its start() is called.
    PushManager.registerClient("HMS", HuaweiPushProvider(this))
    PushManager.registerClient("OPPO", OppoPushProvider(this))
    PushManager.registerClient("XIAOMI", XiaomiPushProvider(this))
    PushManager.registerClient("JIGUANG", JiguangPushProvider(this))
    PushManager.listener = PushNotificationCallback()
  }

  /** The realtime events; the socket connects when a session starts (UserStore.initSession). */
  private fun initSocket() {
    SocketManager.deserializer = GsonDeserializer()
    SocketManager.options = SocketOptions()
    // !! throws unless the client config already has a token source, which is why initNetwork runs
    // before this.
    SocketManager.headerHandler = TokenHeaderHandler(Http.clientConfig.tokenSource!!)
    val host = ApiConfig.socketHost
    // Each event name is bound to its payload class and handler. The returned subscriptions are
    // not kept, so nothing here ever disposes them.
    SocketManager.observe(host, "", "mutual_match", MutualMatch::class).subscribe(MutualMatchHandler())
    SocketManager.observe(host, "", "group_state_change", GroupStateChange::class).subscribe(GroupStateChangeHandler())
    SocketManager.observe(host, "", "group_data_change", GroupDataChange::class).subscribe(GroupDataChangeHandler())
  }
}

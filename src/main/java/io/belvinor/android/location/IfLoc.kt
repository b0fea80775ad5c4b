/*
 * Wraps the AMap location client in one process-wide object that fetches a position once or
 * continuously and passes it to registered callbacks. initialize must run first: it stores the
 * context and LocationManager and joins the process lifecycle. After that, each return to the
 * foreground requests a one-shot fix, and each move to the background destroys the client.
 * startLocation picks an option, creates the client lazily, and either starts a fresh fix or hands
 * a recent cached one to dispatch. observeLocation wraps this in an Observable whose subscription
 * registers a callback that emits one coordinate and completes.
 */
package io.belvinor.android.location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.text.TextUtils
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import app.location.LocationReceiver
import app.location.LocationResult
import app.location.callback.Coordinate
import app.location.callback.LocationCallback
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Cancellable
import java.util.HashSet

object IfLoc : LifecycleObserver {
    /**
     * Reading this before initialize throws, since lateinit has no default.
     */
    lateinit var context: Context
    lateinit var locationManager: LocationManager

    /**
     * Runs on first access to the object, so these global AMap settings apply before any client is
     * built.
     */
    init {
        // 经纬度使用 https 协议
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTPS)

        // 不自动下载坐标转换库
        AMapLocationClientOption.setDownloadCoordinateConvertLibrary(false)
    }

    /**
     * Guarded by check(), which throws IllegalStateException while this is false.
     */
    private var initialized = false

    /**
     * Null until startLocation runs with permission, and reset to null on backgrounding.
     */
    private var locationClient: AMapLocationClient? = null

    val onceOption = AMapLocationClientOption().apply {
        isOnceLocation = true
        httpTimeOut = 5000
        locationMode = AMapLocationClientOption.AMapLocationMode.Battery_Saving
    }

    /**
     * Used only when continuous is requested and the GPS provider is enabled.
     */
    val continuousOption = AMapLocationClientOption().apply {
        isOnceLocation = false
        httpTimeOut = 5000
        locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
    }

    private var currentOption = onceOption

    // 需在使用定位前调用
    @JvmStatic
    fun initialize(context: Context) {
        initialized = true
        this.context = context
        locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    // 监听定位的回调，分发一次后移除已就绪的回调
    private val callbacks = HashSet<LocationCallback>()

    /**
     * Example: continuous=true with GPS off selects onceOption, but a fresh fix still starts,
     * because continuous alone marks the cached location invalid below.
     */
    fun startLocation(continuous: Boolean) {
        currentOption = if (continuous) {
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                continuousOption
            } else {
                onceOption
            }
        } else {
            onceOption
        }

        // Without fine-location permission no client exists and the call does nothing.
        val client = if (!hasLocationPermission()) {
            null
        } else {
            if (locationClient == null) {
                locationClient = AMapLocationClient(context).also {
                    it.setLocationListener(LocationReceiver(it))
                }
            }
            // The option is set on every call because the reused client may switch between once
            // and continuous modes.
            locationClient?.setLocationOption(currentOption)
            locationClient
        }

        client?.let {
            val lastLocation = it.lastKnownLocation
            // A cached fix 45 s old passes (45000 ≤ 60000); one 61 s old forces a new fix.
            val locationInvalid = continuous || lastLocation == null || System.currentTimeMillis() - lastLocation.time > 60.times(1000)
            if (locationInvalid || TextUtils.isEmpty(lastLocation.city)) {
                it.startLocation()
            } else {
                // Dispatch happens synchronously, so callbacks registered before this call receive
                // the cached fix immediately.
                dispatch(LocationResult(lastLocation))
            }
        }
    }

    // 停止定位
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onAppBackgrounded() {
        // Destroying and nulling the client makes the next startLocation build a new one.
        locationClient?.run {
            stopLocation()
            onDestroy()
        }
        locationClient = null
    }

    // 每次回到前台都需要定位一次
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onAppForegrounded() {
        check(initialized)
        startLocation(false)
    }

    fun hasLocationPermission(): Boolean {
        check(initialized)
        // Only ACCESS_FINE_LOCATION is checked, not coarse location.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }

    fun observeLocation(continuous: Boolean): Observable<Coordinate> {
        check(initialized)

        // Permission is tested when the Observable is built, not when it is subscribed.
        return if (!hasLocationPermission()) {
            Observable.error(Exception("no permission"))
        } else {
            Observable.create(LocationSource(continuous))
        }
    }

    class LocationSource(val continuous: Boolean) : ObservableOnSubscribe<Coordinate> {
        override fun subscribe(emitter: ObservableEmitter<Coordinate>) {
            val callback = LocationEmitterCallback(emitter)
            // Registering before startLocation lets a cached fix dispatched synchronously reach
            // this subscriber.
            callbacks += callback

            startLocation(continuous)

            // Disposing any subscription stops the one shared client.
            emitter.setCancellable(LocationCancelAction)
        }

        object LocationCancelAction : Cancellable {
            override fun cancel() {
                locationClient?.stopLocation()
            }
        }

        class LocationEmitterCallback(private val emitter: ObservableEmitter<Coordinate>) :
            LocationCallback {
            /**
             * Always ready, so dispatch removes this callback after its first coordinate.
             */
            override val isReady: Boolean
                get() = true

            override fun onCoordinate(location: Coordinate) {
                // Completing right after the first value means even a continuous subscription
                // yields one coordinate.
                emitter.onNext(location)
                emitter.onComplete()
            }
        }
    }

    internal fun dispatch(location: Coordinate) {
        // 先收集已就绪的回调，遍历结束后统一移除
        val readyCallbacks = HashSet<LocationCallback>()
        // Removing during forEach would modify the HashSet mid-iteration; with one ready and one
        // unready callback, only the unready one remains afterwards.
        callbacks.forEach {
            it.onCoordinate(location)
            if (it.isReady) readyCallbacks += it
        }
        callbacks -= readyCallbacks
    }
}

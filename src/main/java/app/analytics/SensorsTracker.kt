/*
 * A Tracker built on the Sensors Data SDK. Construction starts the SDK and registers static and
 * dynamic super properties, and later calls use its shared instance. Each model is sent under the
 * extractor's name, with its serialized bytes as one Base64 property. In debug mode a JSON copy
 * also goes to the logger from setLogger.
 */
package app.analytics

import android.content.Context
import android.util.Base64
import com.sensorsdata.analytics.android.sdk.SAConfigOptions
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataDynamicSuperProperties
import app.util.HybridHelper
import core.proto.ProtoModel
import org.json.JSONObject
import java.util.Collections

internal class SensorsTracker(
    context: Context,
    serverUrl: String,
    private val debug: Boolean,
    private val eventNameExtractor: (ProtoModel) -> String,
    superProperties: Map<String, String>?,
    superPropertiesProvider: (() -> Map<String, String>?)?
) : Tracker {
    private var logger: SensorsFacade.EventLogger? = null

    /**
     * startWithConfigOptions must run first, since every later call in this block goes to the
     * shared instance it sets up.
     */
    init {
        SensorsDataAPI.startWithConfigOptions(
            context.applicationContext,
            SAConfigOptions(serverUrl)
        )
        sdkInstance().enableLog(debug)
        // Only app start and app end are tracked automatically.
        sdkInstance().enableAutoTrack(
            listOf(
                SensorsDataAPI.AutoTrackEventType.APP_START,
                SensorsDataAPI.AutoTrackEventType.APP_END
            )
        )
        if (superProperties != null) {
            sdkInstance().registerSuperProperties(
                HybridHelper.toJsonObject(superProperties)
            )
        }
        // This is registered even when no provider is given; the wrapper then supplies an empty
        // JSONObject.
        sdkInstance().registerDynamicSuperProperties(SuperPropertiesProvider(superPropertiesProvider))
    }

    private fun sdkInstance(): SensorsDataAPI {
        return SensorsDataAPI.sharedInstance()
    }

    override fun login(userId: String) {
        // An empty user id is ignored rather than passed to the SDK login.
        if (userId.isNotEmpty()) {
            sdkInstance().login(userId)
        }
    }

    override fun logout() {
        sdkInstance().logout()
    }

    override fun track(model: ProtoModel) {
        val eventName = eventNameExtractor(model)
        // NO_WRAP keeps the Base64 text on one line, with no line breaks inside the property
        // value.
        val encoded = Base64.encodeToString(model.toByteArray(), Base64.NO_WRAP)

        sdkInstance().track(
            eventName,
            HybridHelper.toJsonObject(
                Collections.singletonMap(
                    "proto_bin_data",
                    StringCharSequence(encoded)
                )
            )
        )

        if (debug) {
            // The readable JSON conversion is done only in debug mode, and only when a logger is
            // set.
            val logger = this.logger ?: return
            val properties = JSONObject()
            HybridHelper.fillJson(model, properties)
            logger.logEvent(eventName, properties)
        }
    }

    override fun setLogger(logger: SensorsFacade.EventLogger) {
        this.logger = logger
    }

    override fun setFlushPolicy(debug: Boolean) {
        // 255 flushes on every network type, 0 on none
        if (debug) {
            sdkInstance().setFlushNetworkPolicy(SensorsDataAPI.NetworkType.TYPE_ALL)
        } else {
            sdkInstance().setFlushNetworkPolicy(SensorsDataAPI.NetworkType.TYPE_NONE)
        }
    }

    private class SuperPropertiesProvider(
        private val provider: (() -> Map<String, String>?)?
    ) : SensorsDataDynamicSuperProperties {
        override fun getDynamicSuperProperties(): JSONObject {
            // A null provider, or a null map from it, gives an empty object.
            return provider?.invoke()?.let(HybridHelper::toJsonObject) ?: JSONObject()
        }
    }
}

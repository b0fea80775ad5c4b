package app.track

import app.analytics.SensorsFacade
import com.facebook.stetho.inspector.console.CLog
import com.facebook.stetho.inspector.protocol.module.Console
import org.json.JSONObject
import timber.log.Timber

class LogEventSink : SensorsFacade.EventLogger {
    override fun logEvent(event: String, properties: JSONObject) {
        "$TAG: $event \n $properties".also {
            Timber.i(it)
            CLog.writeToConsole(Console.MessageLevel.LOG, Console.MessageSource.OTHER, it)
        }
    }

    companion object {
        private val TAG = "lorbevan track"
    }
}

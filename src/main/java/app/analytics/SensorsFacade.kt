/*
 * Forwards each Tracker call to the delegate read at call time, so a delegate can be swapped at
 * any point. EventLogger is the debug sink that trackers accept through setLogger.
 */
package app.analytics

import core.proto.ProtoModel
import org.json.JSONObject

object SensorsFacade : Tracker {
    /**
     * While this is null, calls go to NoopTracker and are dropped.
     */
    var delegate: Tracker? = null

    private fun currentDelegate(): Tracker {
        return delegate ?: NoopTracker
    }

    override fun login(userId: String) {
        currentDelegate().login(userId)
    }

    override fun logout() {
        currentDelegate().logout()
    }

    override fun track(model: ProtoModel) {
        currentDelegate().track(model)
    }

    override fun setLogger(logger: EventLogger) {
        currentDelegate().setLogger(logger)
    }

    override fun setFlushPolicy(debug: Boolean) {
        currentDelegate().setFlushPolicy(debug)
    }

    interface EventLogger {
        fun logEvent(eventName: String, properties: JSONObject)
    }
}

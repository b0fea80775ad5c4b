/*
 * A Tracker whose every operation does nothing; SensorsFacade falls back to it while no delegate
 * is set.
 */
package app.analytics

import core.proto.ProtoModel

internal object NoopTracker : Tracker {
    override fun login(userId: String) {
    }

    override fun logout() {
    }

    override fun track(model: ProtoModel) {
    }

    override fun setLogger(logger: SensorsFacade.EventLogger) {
    }

    override fun setFlushPolicy(debug: Boolean) {
    }
}

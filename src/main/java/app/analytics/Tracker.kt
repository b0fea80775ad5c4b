/*
 * The analytics backend contract implemented by SensorsFacade, SensorsTracker and NoopTracker.
 */
package app.analytics

import core.proto.ProtoModel

interface Tracker {
    fun login(userId: String)
    fun logout()
    fun track(model: ProtoModel)
    fun setLogger(logger: SensorsFacade.EventLogger)
    fun setFlushPolicy(debug: Boolean)
}

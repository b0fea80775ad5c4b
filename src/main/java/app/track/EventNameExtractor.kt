package app.track

import com.ralrero.lorbevan.proto.Event
import f.l.b.q0

object EventNameExtractor : (q0) -> String {
    /**
     * Throws ClassCastException for any model that is not an Event.
     */
    override fun invoke(model: q0): String = (model as Event).eventInfo.event
}

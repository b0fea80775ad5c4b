package app.track

import com.ralrero.lorbevan.proto.Event
import core.proto.ProtoModel

object EventNameExtractor : (ProtoModel) -> String {
    /**
     * Throws ClassCastException for any model that is not an Event.
     */
    override fun invoke(model: ProtoModel): String = (model as Event).eventInfo.event
}

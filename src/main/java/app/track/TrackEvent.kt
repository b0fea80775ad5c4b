/*
 * Each class is a function over EventInfo.Builder, so an instance can be passed wherever a builder
 * initialiser is expected, and it writes the event name into that builder.
 */
package app.track

import com.ralrero.lorbevan.proto.ActionType
import com.ralrero.lorbevan.proto.EventInfo

/** Event initialisers for EventReport. */
object TrackEvent {
  /** A click on [event]. */
  class ClickEventInit(private val event: String) : (EventInfo.Builder) -> Unit {
    override fun invoke(builder: EventInfo.Builder) {
      builder.setEvent(event)
      builder.action = ActionType.CLICK
    }
  }

  /** An event known by its name only. */
  class Named(private val event: String) : (EventInfo.Builder) -> Unit {
    override fun invoke(builder: EventInfo.Builder) {
      // No action is set here, so the builder keeps whatever action it already holds.
      builder.setEvent(event)
    }
  }
}

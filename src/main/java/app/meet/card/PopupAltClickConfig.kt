/*
 * Tracking config for profile clicks that gives each report a PopupAltContentBuilder bound to this
 * config.
 */
package app.meet.card

import app.track.EventReport

class PopupAltClickConfig(val owner: PopupProfileClickListener<*>):
  (EventReport)->kotlin.Unit {
  override fun invoke(report: EventReport): Unit {
    report.contentInit = PopupAltContentBuilder(this)
  }

}

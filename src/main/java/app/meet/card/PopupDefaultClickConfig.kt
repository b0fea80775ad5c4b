/*
 * Tracking config for popup dismiss clicks that gives each report a PopupDefaultContentBuilder
 * bound to this config.
 */
package app.meet.card

import app.track.EventReport

class PopupDefaultClickConfig(val owner: PopupDismissListener<*>):
  (EventReport)->kotlin.Unit {
  override fun invoke(report: EventReport): Unit {
    report.contentInit = PopupDefaultContentBuilder(this)
  }

}

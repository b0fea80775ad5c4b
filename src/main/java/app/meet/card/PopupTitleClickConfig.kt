/*
 * Tracking config that gives a report title-only content, resolved through the popup's context.
 */
package app.meet.card

import app.track.EventReport

class PopupTitleClickConfig(val dialog: MeetPopupDialog):
  (EventReport)->kotlin.Unit {
  override fun invoke(report: EventReport): Unit {
    report.contentInit = PopupTitleOnlyBuilder(this)
  }

}

/*
 * Tracking config for the empty-state button that gives each report a PopupButtonTextBuilder bound
 * to this config.
 */
package app.meet.card

import app.meet.card.EmptyStateHolder.ButtonClickListener
import app.track.EventReport

class PopupButtonClickConfig(val owner: ButtonClickListener):
  (EventReport)->kotlin.Unit {
  override fun invoke(report: EventReport): Unit {
    report.contentInit = PopupButtonTextBuilder(this)
  }

}

/*
 * Implementers return the context whose activity's destruction ends the subscription.
 */
package app.common.core

import android.content.Context

/** A bus subscriber tied to a screen: it is unregistered when that screen's activity is destroyed. */
interface ScopedSubscriber {
  fun scope(): Context
}

/*
 * Observes lifecycle events through the annotation-based LifecycleObserver API, reacting only to
 * ON_DESTROY.
 */
package io.belvinor.android.widget.guideview.guide

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class Guide : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        throw NullPointerException()
    }
}

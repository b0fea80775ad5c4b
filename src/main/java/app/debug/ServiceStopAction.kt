/*
 * Rx consumer that ignores the emitted value and stops the floating board service on each
 * emission.
 */
package app.debug

import io.belvinor.android.sdk.watcher.core.FloatBoardService
import io.reactivex.functions.Consumer

/**
 * Stop service.
 */
class ServiceStopAction<T>(private val service: FloatBoardService) : Consumer<T> {
    override fun accept(t: T) {
        service.stopSelf()
    }
}

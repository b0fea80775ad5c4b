package app.capture.db

import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe

/**
 * Deletes the captures sent up to a request time.
 */
class DeleteCaptureAction(
        private val holder: CaptureInserter,
        private val requestTime: Long) : CompletableOnSubscribe {

    override fun subscribe(emitter: CompletableEmitter) {
        holder.store.deleteUpTo(requestTime)
        emitter.onComplete()
    }
}

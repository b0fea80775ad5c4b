/*
 * Completable source that, on each subscription, deletes one capture by id through the inserter's
 * store and then completes, on the subscribing thread.
 */
package app.capture.db

import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe

/**
 * Deletes a capture by id.
 */
class DeleteCaptureAction(
        private val holder: CaptureInserter,
        private val captureId: Long) : CompletableOnSubscribe {

    override fun subscribe(emitter: CompletableEmitter) {
        holder.store.deleteById(captureId)
        emitter.onComplete()
    }
}

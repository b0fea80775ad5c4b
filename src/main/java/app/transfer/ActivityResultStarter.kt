/*
 * Launches the intent for a result from the host fragment, with the host's request code, as soon
 * as the Rx subscription is made; the Disposable is not used.
 */
package app.transfer

import android.content.Intent
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class ActivityResultStarter(
    private val host: TransferResultFragment,
    private val intent: Intent
) : Consumer<Disposable> {

    override fun accept(disposable: Disposable) {
        host.startActivityForResult(intent, host.requestCode)
    }
}

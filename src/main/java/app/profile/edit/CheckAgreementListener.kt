/*
 * On every emission, starts an update check with Updater.checkUpdate(true).
 */
package app.profile.edit

import app.update.Updater
import io.reactivex.functions.Consumer

object CheckAgreementListener : Consumer<Any> {
    override fun accept(v: Any) {
        Updater.checkUpdate(true)
    }
}

/*
 * Posts a logout request carrying the push token and vendor, showing loading while it runs. The
 * response is handed to LogoutConsumer.
 */
package app.profile.edit

import app.http.Http
import app.ext.observeOnMainAndCompose
import app.settings.store.PushSettings

internal class LogoutAction(val owner: SettingsFragment) : () -> Unit {
    override fun invoke() {
        val call = Http.buildRequest("/logout", Any::class)
            .addParam("token", PushSettings.pushToken)
            .addParam("vendor", PushSettings.pushVendor)
            .toObservable()

        with(owner) { call.withLoading() }
            .observeOnMainAndCompose(owner)
            .subscribe(LogoutConsumer<Any>(this))
    }
}

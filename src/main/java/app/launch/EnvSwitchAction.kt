/*
 * Switches the API between beta and regular hosts, clears the user session, and then kills the app
 * after a 300 ms delay.
 */
package app.launch

import android.widget.Button
import app.lorbevan.ApiConfig
import app.settings.store.UserStore
import io.belvinor.groupdating.R

class EnvSwitchAction(private val owner: EnvDebugFragment) : () -> Unit {
    override fun invoke() {
        // In each host pair, first becomes host and second becomes socketHost.
        val hosts = if (!ApiConfig.instance.isBetaHost) {
            ApiConfig.betaApiHosts
        } else {
            ApiConfig.apiHosts
        }
        ApiConfig.instance.host = hosts.first
        ApiConfig.instance.socketHost = hosts.second
        UserStore.instance.clearSession()
        // View.postDelayed runs AppKiller on the main thread after 300 ms.
        owner.requireView().findViewById<Button>(R.id.btnChangeHost).postDelayed(AppKiller, 300L)
    }
}

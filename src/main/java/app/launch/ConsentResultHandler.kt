/*
 * Acts on the consent answer: agreeing stores local agreement version 1 and continues the splash
 * flow, and declining finishes the splash activity.
 */
package app.launch

import app.settings.store.AgreementSettings
import io.belvinor.groupdating.business.SplashActivity

internal class ConsentResultHandler(private val splash: SplashActivity.ConsentCallback) : (Boolean) -> Unit {
    override fun invoke(agreed: Boolean) {
        when {
            agreed -> {
                AgreementSettings.localAgreeVer = 1
                SplashActivity.jumpNext(splash.activity)
            }
            else -> {
                splash.activity.finish()
            }
        }
    }
}

/*
 * Rx Action that, when run, finishes the splash activity without a transition animation.
 */
package app.launch

import io.belvinor.groupdating.business.SplashActivity
import io.reactivex.functions.Action

internal class SplashFinisher(private val activity: SplashActivity) : Action {
    override fun run() {
        activity.finishWithoutAnimation()
    }
}

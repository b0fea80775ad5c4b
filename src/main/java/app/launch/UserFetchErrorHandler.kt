/*
 * When loading the user fails, any error sends the splash screen to login, which replaces the
 * task.
 */
package app.launch

import app.lorbevan.Navigator
import io.belvinor.groupdating.business.SplashActivity
import io.reactivex.functions.Consumer

class UserFetchErrorHandler(private val activity: SplashActivity) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Navigator.openLogin(activity)
    }
}

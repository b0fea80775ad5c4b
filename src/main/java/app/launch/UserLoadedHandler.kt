/*
 * Routes the splash screen based on the loaded user, falling back to login, and then initializes
 * the user session.
 */
package app.launch

import app.lorbevan.Navigator
import app.settings.store.UserStore
import belvinor.android.data.bean.User
import io.belvinor.groupdating.business.SplashActivity
import io.reactivex.functions.Consumer

internal class UserLoadedHandler(private val activity: SplashActivity) : Consumer<User> {
    override fun accept(user: User) {
        Navigator.routeByUser(activity, user) { Navigator.openLogin(activity) }
        // Called only after routing has already started the next screen.
        UserStore.instance.initSession()
    }
}

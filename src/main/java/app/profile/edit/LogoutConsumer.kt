/*
 * After a logout response arrives, clears the stored session, then opens login using the settings
 * fragment's context.
 */
package app.profile.edit

import app.lorbevan.Navigator
import app.settings.store.UserStore
import io.reactivex.functions.Consumer

internal class LogoutConsumer<T>(private val action: LogoutAction) : Consumer<T> {
    override fun accept(obj: T) {
        UserStore.clearSession()
        Navigator.openLogin(action.owner.requireContext())
    }
}

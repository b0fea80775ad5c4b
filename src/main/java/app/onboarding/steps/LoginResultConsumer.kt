/*
 * Handles the login-or-signup response. It saves the user, starts a session, routes by that user
 * with LoginSuccessAction as the callback, and shows a message chosen by newUser.
 */
package app.onboarding.steps

import app.lorbevan.Navigator
import app.settings.store.UserStore
import belvinor.android.data.bean.User
import io.reactivex.functions.Consumer

class LoginResultConsumer(val fragment: VerifyCodeFragment, code: String) : Consumer<Any> {

    override fun accept(t: Any?) {
        val user = t as User
        UserStore.instance.saveUser(user)
        UserStore.instance.initSession()
        Navigator.routeByUser(fragment.requireContext(), user, LoginSuccessAction(this, user))
        fragment.showMessage(
            if (user.newUser) "注册成功" else "登录成功"
        )
    }
}

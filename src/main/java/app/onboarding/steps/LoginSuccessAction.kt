/*
 * Callback that puts the logged-in user on the step controller, then advances to the next step.
 */
package app.onboarding.steps

import belvinor.android.data.bean.User

class LoginSuccessAction(val parent: LoginResultConsumer, val user: User) : () -> Unit {

    override fun invoke() {
        parent.fragment.stepController.user = user
        parent.fragment.stepController.next()
    }
}

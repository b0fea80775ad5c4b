/*
 * Advances the name step each time the user update emits.
 */
package app.onboarding.steps

import io.reactivex.functions.Consumer

class NameUpdateConsumer(val parent: NewUserNameFragment) : Consumer<Any> {

    override fun accept(t: Any?) {
        parent.stepController.next()
    }
}

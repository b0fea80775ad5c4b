/*
 * Sets the step's user gender from a clicked index, 0 to MALE and 1 to FEMALE, then advances. Any
 * other index throws.
 */
package app.onboarding.steps

import io.reactivex.functions.Consumer

class GenderClickConsumer(val index: Int, val fragment: GenderStepFragment) : Consumer<Unit> {
    override fun accept(t: Unit) {
        val gender = when (index) {
            0 -> "MALE"
            1 -> "FEMALE"
            else -> throw NullPointerException()
        }
        fragment.stepController.user.gender = gender
        fragment.stepController.next()
    }
}

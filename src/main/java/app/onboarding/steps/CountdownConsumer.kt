package app.onboarding.steps

import io.reactivex.functions.Consumer

// Turns the interval tick count into the seconds left of a 60 second countdown.
class CountdownConsumer(val tick: (Long) -> Unit) : Consumer<Any> {

    override fun accept(t: Any?) {
        // Tick 0 gives 59 and tick 59, the last, gives 0.
        val record = ((t as Long) + 1)
        tick(60L - record)
    }
}

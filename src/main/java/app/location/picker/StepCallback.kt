package app.location.picker

/**
 * Contravariant, so a callback taking a supertype also serves narrower step types.
 */
interface StepCallback<in T> {
    // Receives the value chosen in a step.
    fun onStepResult(value: T)
}

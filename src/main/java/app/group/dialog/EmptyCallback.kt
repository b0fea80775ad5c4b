package app.group.dialog

/**
 * Empty callback implementation used as a singleton.
 */
object EmptyCallback : Function0<Unit> {
    /**
     * Does nothing; a shared instance for places that need a () -> Unit.
     */
    override fun invoke() {}
}

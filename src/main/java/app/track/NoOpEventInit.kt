package app.track

/**
 * no-op event report initializer
 */
object NoOpEventInit : (EventReport) -> Unit {
    /**
     * A shared instance used as the default report config; it changes nothing.
     */
    override fun invoke(report: EventReport) = Unit
}

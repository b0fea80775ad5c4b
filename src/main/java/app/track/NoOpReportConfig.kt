package app.track

object NoOpReportConfig : (EventReport) -> Unit {
    /**
     * A shared instance used as the default trackView config; it changes nothing.
     */
    override fun invoke(report: EventReport) = Unit
}

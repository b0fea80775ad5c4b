package app.track

object NoOpReportSetup : (EventReport) -> Unit {
    /**
     * A shared report configuration that leaves the report unchanged.
     */
    override fun invoke(report: EventReport) = Unit
}

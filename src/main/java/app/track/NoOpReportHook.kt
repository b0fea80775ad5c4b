package app.track

object NoOpReportHook : (EventReport) -> Unit {
    /**
     * A shared report hook that leaves the report unchanged.
     */
    override fun invoke(report: EventReport) = Unit
}

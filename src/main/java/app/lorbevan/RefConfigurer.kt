/*
 * Sets a report's pageInit so that it tags the page with the given ref id and ref type GROUP.
 */
package app.lorbevan

import app.track.EventReport

class RefConfigurer(private val refId: String) : (EventReport) -> Unit {
    override fun invoke(report: EventReport) = report.run {
        pageInit = {
            setRefId(refId)
            setRefType("GROUP")
        }
    }
}

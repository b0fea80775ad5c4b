package app.track

import com.ralrero.lorbevan.proto.ActionType
import com.ralrero.lorbevan.proto.PageName

object Tracker {
    fun trackClick(
        event: String,
        provider: PageNameProvider? = null,
        currentPageName: PageName? = null,
        config: EventReport.() -> Unit = NoOpEventInit,
    ) {
        val report = EventReport(provider, currentPageName) {
            setEvent(event)
            action = ActionType.CLICK
        }
        config(report)
        report.send()
    }

    fun trackView(
        event: String,
        provider: PageNameProvider? = null,
        currentPageName: PageName? = null,
        config: EventReport.() -> Unit = NoOpReportConfig,
    ) {
        val report = EventReport(provider, currentPageName) {
            setEvent(event)
            action = ActionType.VIEW
        }
        config(report)
        report.send()
    }

    fun trackPageView(
        provider: PageNameProvider?,
        currentPageName: PageName?,
        reportConfig: EventReport.() -> Unit,
    ) {
        // Resolves the page the same way EventReport.send() does.
        val name = currentPageName
            ?: provider?.getCurrentPageName()
            ?: PageName.PAGE_NAME_UNSPECIFIED
        // No page view is ever sent with an unspecified page.
        if (name == PageName.PAGE_NAME_UNSPECIFIED) return
        // currentPageName is passed unresolved; send() resolves it again to the same name.
        trackView("app_screen_view", provider, currentPageName, reportConfig)
    }
}

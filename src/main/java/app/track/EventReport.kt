package app.track

import app.analytics.NoopTracker
import app.analytics.SensorsFacade
import com.ralrero.lorbevan.proto.ContentInfo
import com.ralrero.lorbevan.proto.Event
import com.ralrero.lorbevan.proto.EventInfo
import com.ralrero.lorbevan.proto.PageInfo
import com.ralrero.lorbevan.proto.PageName

/**
 * Each send() builds a fresh event from the current initializers.
 */
class EventReport(
    private val provider: PageNameProvider? = null,
    private var currentPage: PageName? = null,
    private var eventInitializer: (EventInfo.Builder.() -> Unit) = DefaultEventInit.DEFAULT_EVENT_INIT,
) {
    var extraEventInit: EventInfo.Builder.() -> Unit = DefaultEventInit.NO_OP_EVENT_INIT

    var contentInit: ContentInfo.Builder.() -> Unit = NoOpContentInit.NO_OP_CONTENT_INIT

    var pageInit: (PageInfo.Builder).() -> Unit = NoOpPageInit.NO_OP_PAGE_INIT

    fun send() {
        val event = Event.newBuilder()
        // event info
        val eventInfo = EventInfo.newBuilder()

        // An explicit page wins, then the provider, then PAGE_NAME_UNSPECIFIED.
        eventInfo.currentPageName = currentPage ?: provider?.getCurrentPageName() ?: PageName.PAGE_NAME_UNSPECIFIED

        // Must follow the current page so the fallback can read it. With no source name, source
        // equals current.
        eventInfo.sourcePageName = provider?.getSourcePageName() ?: eventInfo.currentPageName
        eventInitializer(eventInfo)
        // Runs after eventInitializer, so its fields win on conflict.
        extraEventInit(eventInfo)
        event.eventInfo = eventInfo.build()

        // content info
        val contentInfo = ContentInfo.newBuilder()
        contentInit(contentInfo)
        event.contentInfo = contentInfo.build()

        // page info
        event.pageInfo = PageInfo.newBuilder().also { pageInit(it) }.build()

        (SensorsFacade.delegate ?: NoopTracker).track(event.build())
    }

    object NoOpContentInit {
        val NO_OP_CONTENT_INIT: (ContentInfo.Builder).() -> Unit = {}
    }

    object NoOpPageInit {
        val NO_OP_PAGE_INIT: (PageInfo.Builder).() -> Unit = {}
    }

    object DefaultEventInit {
        /**
         * default event initializer, do nothing
         */
        val DEFAULT_EVENT_INIT: (EventInfo.Builder).() -> Unit = {}

        /**
         * default extra event initializer, do nothing
         */
        val NO_OP_EVENT_INIT: (EventInfo.Builder).() -> Unit = {}
    }
}

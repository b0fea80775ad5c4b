package kit.bridge.api.event

/** A red dot (matches, dismissed groups) changed: the badges read DotManager again. */
typealias DotRefreshEvent = app.event.RefreshBadgeEvent

package app.pay.event

/**
 * A group changed (quit, state change pushed by the server): the same event as the socket
 * handlers' GroupIdEvent, so a pinned panel with a group id reloads.
 */
typealias GroupEvent = kit.bridge.api.event.GroupIdEvent

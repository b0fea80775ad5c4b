package app.event

/** Asks the screens that show red dots to read them again. */
class RefreshBadgeEvent

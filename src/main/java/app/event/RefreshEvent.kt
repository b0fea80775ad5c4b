package app.event

/** Asks the open lists (matches) to load again. */
class RefreshEvent

package app.event

/** A group was started and waits for its deposits. */
class PayEvent

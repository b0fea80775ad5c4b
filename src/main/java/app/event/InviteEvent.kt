package app.event

/** The empty group list's button: go and invite a match. */
class InviteEvent

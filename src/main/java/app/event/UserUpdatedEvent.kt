package app.event

/** Posted when the stored user changes. */
class UserUpdatedEvent

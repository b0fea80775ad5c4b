package app.event

/** The signed-in user's relation to [userId] changed (passed, reported). */
class RelationChangedEvent(val userId: String)

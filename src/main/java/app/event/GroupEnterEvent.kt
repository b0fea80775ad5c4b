package app.event

/** The user opens the chat of group [groupId]. */
class GroupEnterEvent(val groupId: String)

package kit.bridge.api.event

/** A group changed; with an id, that group, without one, the group lists as a whole. */
class GroupIdEvent(val groupId: String? = null)

package kit.bridge.api.event

import belvinor.android.uikitmidway.event.GroupDataChange

/** A group chat's data (its name) changed. */
class GroupDataChangeEvent(val change: GroupDataChange)

package app.event

/** The empty match list's button: the user wants to go and meet people. */
class ButtonClickEvent

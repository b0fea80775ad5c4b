package app.event

/** Asks the recommended-people page to move on to the next card. */
class LikeUserEvent

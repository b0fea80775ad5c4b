package app.movement

import app.invite.activities.MovementAdapter

/**
 * Declares no members of its own; all behaviour comes from MovementAdapter.
 */
class MovementPickAdapter : MovementAdapter()

/*
 * Shows the result of a relation change through the fragment's animHelper, then runs a
 * RelationPopupAction for the returned Relation. A like loads the match image, stores the action
 * in onEnd and starts the animator. A dislike loads no_match and runs the action at once.
 */
package app.meet.card

import app.ext.loadImage
import belvinor.android.data.bean.Relation
import belvinor.android.data.bean.User
import io.belvinor.groupdating.R
import io.reactivex.functions.Consumer

class AnimatedRelationConsumer<T>(
    val handler: RelationChangeHandler,
    val liked: Boolean,
    val targetUser: User
) : Consumer<Relation> {
    override fun accept(relation: Relation) {
        handler.fragment.animHelper.apply {
            val onAnimationEnd = RelationPopupAction(
                owner = this@AnimatedRelationConsumer,
                relation = relation,
            )
            // While the animator is still running, the whole result is ignored: no image, no popup
            // and no next user.
            if (!animator.isRunning) {
                onEnd = onAnimationEnd
                animView.loadImage(if (liked) R.drawable.match else R.drawable.no_match)
                if (!liked) {
                    onEnd?.invoke()
                    onEnd = null
                } else {
                    animator.start()
                }
            }
        }
    }
}

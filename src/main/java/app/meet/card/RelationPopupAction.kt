/*
 * Decides what follows once a relation result has been shown. A mutual match updates the match
 * dot, then fills and shows the fragment's matchPopup with both avatars and the target's name. A
 * like without a match may show a prompt dialog or check notification permission. Every branch
 * then advances the fragment to the next user.
 */
package app.meet.card

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.jakewharton.rxbinding3.view.clicks
import app.ext.dpToPx
import app.ext.loadImage
import app.group.dialog.DialogHelper
import app.group.dialog.DotManager
import app.group.dialog.NotificationPermissionPrefs
import app.group.dialog.RelationPromptContent
import image.transform.RoundedCornersTransform
import app.settings.store.UserStore
import app.track.Tracker
import com.ralrero.lorbevan.proto.PageName
import belvinor.android.data.bean.Relation
import io.belvinor.groupdating.R
import java.util.Locale

class RelationPopupAction(
    private val owner: AnimatedRelationConsumer<*>,
    private val relation: Relation
) : () -> Unit {
    override fun invoke() {
        if (relation.match) {
            // 更新匹配红点
            DotManager.updateMatchDot(relation.version)
            // 展示匹配消息弹窗
            val holder = owner.handler.fragment.matchPopup.value
            val targetUser = owner.targetUser
            holder.contentView.apply {
                val transform = RoundedCornersTransform(context.dpToPx(4))
                findViewById<ImageView>(R.id.ivMyAvatar)
                    .loadImage(UserStore.currentUser.avatar.small(), transform)
                findViewById<ImageView>(R.id.ivTargetAvatar).loadImage(targetUser.avatar.small(), transform)
                findViewById<TextView>(R.id.tvSubtitle).text =
                    "${targetUser.username?.let { if (it.length > 12) String.format(Locale.US, "%s...", it.substring(0, 12)) else it } ?: ""}也喜欢你"
                findViewById<TextView>(R.id.tvGroup).clicks().subscribe(
                    PopupProfileClickListener(
                        view = this,
                        dialog = holder,
                        user = targetUser
                    )
                )
            }
            holder.dialog.setView(holder.contentView, 0, 0, 0, 0)
            holder.dialog.show()
            // The window settings are applied after show(): full width, content height, a
            // transparent background and a 0.7 dim. Any exception from them is ignored.
            holder.dialog.window?.also {
                try {
                    it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    it.setBackgroundDrawableResource(R.color.transparent)
                    it.setDimAmount(0.7f)
                } catch (_: Exception) {
                }
            }
            Tracker.trackView(
                "popup_window_view",
                currentPageName = PageName.MEET,
                config = PopupTitleClickConfig(holder),
            )
        } else if (owner.liked && owner.handler.fragment.shouldShowProfileDialog()) {
            // A like without a match shows RelationPromptContent when the fragment allows it, and
            // otherwise checks notification permission; a dislike skips both.
            val context = owner.handler.fragment.requireContext()
            DialogHelper.showCustomDialog(context, RelationPromptContent(context))
        } else if (owner.liked) {
            NotificationPermissionPrefs.shouldShow(owner.handler.fragment.requireContext())
        }
        // This runs for every outcome, including a match, so the next card loads while the popup
        // is still open.
        owner.handler.fragment.showNextUser()
    }
}

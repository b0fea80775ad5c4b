/*
 * Applies an avatar review status to an AvatarStatusView. The UI is touched only when the status
 * differs from the one stored in the holder, so repeated identical responses redraw nothing. A
 * passed review hides the banner. Any other status loads the pending or not-passed icon and the
 * status text into the banner. After either branch, the avatar's top margin follows the banner's
 * visibility.
 */
package app.profile.edit

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.group.dialog.anim
import app.ext.dpToPx
import app.ext.loadDrawable
import belvinor.android.data.bean.AvatarStatus
import belvinor.android.data.bean.AvatarStatusType
import io.belvinor.groupdating.R
import io.reactivex.functions.Consumer

class AvatarStatusConsumer<T>(private val avatarHelper: AvatarStatusView) : Consumer<T> {
    override fun accept(v: T) {
        // Any emitted value that is not an AvatarStatus makes this cast throw.
        val res = v as AvatarStatus
        // The holder starts with a null status, so the first response always passes this check,
        // even if it is PASS.
        if (avatarHelper.avatarStatus != res.avatarReviewStatus) {
            avatarHelper.avatarStatus = res.avatarReviewStatus
            when (res.avatarReviewStatus) {
                AvatarStatusType.PASS -> {
                    avatarHelper.rootView.visibility = View.GONE
                }

                else -> {
                    with(avatarHelper.rootView.findViewById<ImageView>(R.id.ivIcon)) {
                        loadDrawable(
                            if (res.avatarReviewStatus == AvatarStatusType.PENDING)
                                R.drawable.bg_icon_avatar_in_review else R.drawable.bg_icon_avatar_not_pass
                        )
                    }
                    avatarHelper.rootView.findViewById<TextView>(R.id.tvStatus).text =
                        res.avatarReviewStatusStr
                    avatarHelper.rootView.anim()
                }
            }
            // Runs for every changed status: a 70dp top margin while the banner is visible and
            // 30dp otherwise, so the avatar sits below or above it.
            with(avatarHelper.root.findViewById<ImageView>(R.id.ivAvatar)) {
                layoutParams = (layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                    topMargin =
                        context.dpToPx(if (avatarHelper.rootView.visibility == View.VISIBLE) 70 else 30)
                }
            }
        }
    }

}

package app.profile.edit

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import belvinor.android.data.bean.AvatarStatusType
import io.belvinor.groupdating.R

/**
 * Wraps the container that holds the avatar review banner.
 */
class AvatarStatusView(val root: ViewGroup) {
    // inflated on first use and added to root, hidden until a status is shown
    val rootView: View by lazy {
        LayoutInflater.from(root.context).inflate(R.layout.view_avatar_status, root, false)
            .apply {
                visibility = View.GONE
                root.addView(this)
            }
    }
    /**
     * Null until the first response, so the first status is always applied.
     */
    var avatarStatus: AvatarStatusType? = null
}

/*
 * Handles taps on match rows. Rows already in a group open that group's chat. Other rows open the
 * invite screen, but only while the user still has invite chances. Each branch sends its click
 * report first.
 */
package app.invite.activities

import android.view.View
import androidx.core.os.bundleOf
import app.lorbevan.Navigator
import app.lorbevan.RefConfigurer
import app.track.EventReport
import app.track.PageNameProvider
import app.track.Tracker
import app.track.TrackEvent.ClickEventInit
import app.event.GroupEnterEvent
import app.common.core.AppEventBus
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.netease.nim.uikit.api.NimUIKit
import com.ralrero.lorbevan.proto.PageName

class MatchItemClickListener(private val fragment: MatchFragment) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val data = fragment.adapter.data[position]
        // 已匹配
        if (data.inGroup()) {
            // 跳转群
            EventReport(fragment, null, ClickEventInit("invite_chat_click")).send()
            // With a null groupId only the report above is sent, and nothing opens.
            data.groupId?.let {
                AppEventBus.post(GroupEnterEvent(it))
                NimUIKit.startTeamSession(fragment.requireContext(), it)
                // 设置ref
                Tracker.trackPageView(
                    fragment.requireContext() as? PageNameProvider,
                    PageName.GROUP_CHAT,
                    RefConfigurer(it)
                )
            }
        } else {
            // Reported before the chance check, so the tap is logged even when the invite is then
            // refused.
            EventReport(fragment, null, ClickEventInit("invite_button_click")).apply {
                contentInit = InviteTextSetter
            }.send()
            // hasRemainingChance starts true and only the fragment's matchable request lowers it,
            // so taps made before that response go on to the invite screen.
            if (!fragment.hasRemainingChance) {
                fragment.showMessage("你的邀请机会已用完，请明天再来")
                return
            }
            Navigator.openFragment(
                fragment.requireContext(),
                clazz = InviteFragment::class.java,
                bundle = bundleOf("id" to data.user.id)
            )
        }

    }
}

/*
 * Binds the group chat list with load-more support. ItemViewInitializer, returned as the default
 * action, sets up row backgrounds. Full binds and payload binds go to GroupConvertAction and
 * GroupPayloadAction, and the companion helpers draw the last-message preview and the expiry
 * countdown. updateLatestMessage stores a new message on its chat, moves that chat to the top and
 * notifies the affected rows with an "all" or "message" payload.
 */
package io.belvinor.groupdating.business.main.group

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.module.LoadMoreModule
import com.common.android.ext.bindAction
import com.common.android.ext.colorOf
import com.common.android.ext.dpToPx
import com.common.android.ext.moveItem
import belvinor.android.data.bean.GroupChatWrapper
import belvinor.android.data.bean.Message
import io.belvinor.groupdating.R
import io.belvinor.groupdating.simple.BaseSimpleQuickAdapter
import io.belvinor.groupdating.widget.CircleProgressDrawable
import io.belvinor.groupdating.widget.TextSwitchView
import java.util.Locale
import java.util.concurrent.TimeUnit
import lib.android.ui.util.Drawables

open class GroupAdapter : BaseSimpleQuickAdapter<GroupChatWrapper, BaseViewHolder>(R.layout.item_group_dialog), LoadMoreModule {
    override val preloadThreshold: Int
        get() = 5

    companion object {

        fun bindLastMessage(processor: GroupAdapter, view: View, item: GroupChatWrapper) {
            val latestMessage = item.latestMessage
            // A null latestMessage hides the triangle and passes false to the visibility action;
            // the dot is still decided by MessageHelper.
            val hasText = latestMessage != null

            view.findViewById<ImageView>(R.id.ivTriangle).apply {
                visibility = if (hasText) View.VISIBLE else View.GONE
            }
            val newDraw = view.findViewById<TextSwitchView>(R.id.tvLastMessage).bindAction(LastMessageVisibilityAction(hasText))
            if (newDraw != null && latestMessage != null) {
                val text = if (latestMessage.senderName == null) {
                    latestMessage.message
                } else {
                    // sender names longer than 8 characters are cut and end with "..."
                    val senderName = latestMessage.senderName?.let { if (it.length > 8) String.format(Locale.US, "%s...", it.substring(0, 8)) else it }
                    "$senderName: ${latestMessage.message}"
                }
                // text is null only when there is no sender and the message is null; then setText
                // is skipped and the view keeps whatever text it already showed.
                if (text != null)
                    view.findViewById<TextSwitchView>(R.id.tvLastMessage).setText(text)
            }
            view.findViewById<ImageView>(R.id.ivDot).apply {
                visibility = if (MessageHelper.isDotVisible(latestMessage)) View.VISIBLE else View.GONE
            }
        }

        fun updateCountDown(processor: GroupAdapter, view: View, item: GroupChatWrapper) {
            val now = System.currentTimeMillis()
            val createTime = item.groupChat.createdAtMs
            // Remaining time is clamped at zero once expired; hours and minutes are whole totals,
            // not clock parts, so 90 minutes left gives hours 1 and minutes 90.
            val duration = (item.groupChat.expiredAtMs - now).coerceAtLeast(0L)
            val totalDuration = (item.groupChat.expiredAtMs - createTime)
            val hours = TimeUnit.MILLISECONDS.toHours(duration)
            val minutes = TimeUnit.MILLISECONDS.toMinutes(duration)
            val seconds = TimeUnit.MILLISECONDS.toSeconds(duration)
            view.findViewById<TextView>(R.id.tvCountDown).apply {
                // The cast depends on ItemViewInitializer having put a CircleProgressDrawable on
                // this view.
                val bg = background as CircleProgressDrawable
                // Progress is the negated share of time left: 30 of 120 minutes left gives -0.25,
                // and a freshly created chat gives -1, matching the initializer's starting value.
                bg.progress = -(duration.toFloat() / totalDuration.toFloat())
            }
            view.findViewById<TextView>(R.id.tvCountDown).apply {
                // Labels round up by adding one: 90 minutes left gives "2h", 59 minutes gives
                // "60m", and under a minute shows "<1m".
                text = if (hours > 0L) {
                    "${hours + 1L}h"
                } else if (minutes > 0) {
                    "${minutes + 1L}m"
                } else {
                    "<1m"
                }
            }
        }
    }

    object ItemViewInitializer : (View) -> Unit {
        override fun invoke(view: View) {
            view.findViewById<ImageView>(R.id.ivDot).apply {
                background = Drawables.dot()
            }
            view.findViewById<TextSwitchView>(R.id.tvLastMessage).apply {
                background = Drawables.roundRect(view.context.colorOf(com.netease.nim.uikit.R.color.grey_f1), 12, 0, 0, 12)
            }
            // The ring starts full, at progress -1, on the same scale that updateCountDown writes.
            val pagerIndicatorDrawable = CircleProgressDrawable(view.context, view.context.dpToPx(4))
            pagerIndicatorDrawable.apply {
                maxAngle = 360f
                startAngle = 270f
                progress = -1f
            }
            view.findViewById<TextView>(R.id.tvCountDown).background = pagerIndicatorDrawable
        }
    }

    override fun getDefaultAction(): ((view: View) -> Unit) = ItemViewInitializer

    override fun getItemBinder(item: GroupChatWrapper, helper: BaseViewHolder): GroupConvertAction {
        return GroupConvertAction(this, item)
    }

    override fun getPayloadBinder(item: GroupChatWrapper, helper: BaseViewHolder, payloads: List<Any>): GroupPayloadAction {
        return GroupPayloadAction(this, payloads, item, helper)
    }

    fun updateLatestMessage(message: Message) {
        var pos = -1
        var i = 0
        // Linear search for the first chat whose id equals the message's groupChatId; with no
        // match the method returns and the list is left untouched.
        for (item in data) {
            if (item.id == message.groupChatId) {
                pos = i
                break
            }
            i++
        }
        if (pos == -1) return
        data[pos].latestMessage = message
        // Moving row pos to the top shifts rows 0 to pos-1 down by one, so all pos+1 rows are
        // rebound; for pos 3 that is rows 0 to 3 with "all". A chat already at the top only needs
        // row 0 with "message".
        if (pos != 0) {
            data.moveItem(from = pos, to = 0)
            notifyItemRangeChanged(0, pos + 1, "all")
        } else {
            notifyItemRangeChanged(0, pos + 1, "message")
        }
    }

}

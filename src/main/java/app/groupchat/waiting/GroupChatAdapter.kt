package app.groupchat.waiting

import android.view.View
import app.adapter.BaseCardAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import belvinor.android.data.bean.GroupChatWrapper
import belvinor.android.data.bean.Message
import io.belvinor.groupdating.R
import io.belvinor.groupdating.widget.CircleProgressDrawable
import kotlinx.android.synthetic.main.item_group_chat_card.view.*
import app.util.GradientFactory
import app.ext.dpF
import app.ext.getColorCompat
import util.ktx.createRoundRectDrawable
import util.ktx.swap
import app.ext.visibleIf
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Card list of group chats with paged loading. Rows rebind in part through string payloads:
 * "message", "count_down", or any other value for a full bind.
 */
open class GroupChatAdapter : BaseCardAdapter<GroupChatWrapper>(R.layout.item_group_chat_card),
    LoadMoreModule {

  override fun getStyler(): View.() -> Unit = ItemViewInitializer

  override fun getItemBinder(item: GroupChatWrapper, holder: BaseViewHolder): View.() -> Unit =
      ItemBindAction(this, item)

  override fun getPayloadBinder(item: GroupChatWrapper, holder: BaseViewHolder,
      payloads: List<Any>): View.() -> Unit =
      PayloadUpdateAction(this, payloads, item, holder)

  public override fun convert(holder: BaseViewHolder, item: GroupChatWrapper) =
      super.convert(holder, item)

  /**
   * Time left is clamped at zero, so an expired chat shows "<1m". The ring value is minus the
   * remaining share of the chat's lifetime: 6h left of 24h gives -0.25.
   */
  fun bindCountDown(view: View, item: GroupChatWrapper) {
    val currentMillis = System.currentTimeMillis()
    val createMillis = item.groupChat.createdAtMs
    val remainingMilis =
        (item.groupChat.expiredAtMs - currentMillis).coerceAtLeast(0)
    val totalMillis = item.groupChat.expiredAtMs - createMillis
    val hours = TimeUnit.MILLISECONDS.toHours(remainingMilis)
    val minutes = TimeUnit.MILLISECONDS.toMinutes(remainingMilis)
    val seconds = TimeUnit.MILLISECONDS.toSeconds(remainingMilis)
    val days = TimeUnit.MILLISECONDS.toDays(remainingMilis)

    // This cast only works after ItemViewInitializer has installed the drawable.
    val background = view.tvCountDown.background as CircleProgressDrawable
    background.progress = -(remainingMilis / totalMillis.toFloat())
    // Days round down, but hours and minutes round up. 1d23h shows "1d", 2h30m shows "3h", and 90s
    // shows "2m".
    if (days > 0) {
      view.tvCountDown.text = days.toString() + "d"
    } else if (hours > 0) {
      view.tvCountDown.text = (hours + 1).toString() + "h"
    } else if (minutes > 0) {
      view.tvCountDown.text = (minutes + 1).toString() + "m"
    } else {
      view.tvCountDown.text = "<1m"
    }
  }

  /**
   * The triangle and the bubble appear only when the chat has a latest message.
   */
  fun bindMessageViews(view: View, item: GroupChatWrapper) {
    view.tvGroupName.text = item.groupChat.name
    val lastMessage = item.latestMessage

    val hasMessage = lastMessage != null
    view.ivTriangle.visibility = if (hasMessage) View.VISIBLE else View.GONE
    view.tvLastMessage.visibleIf { hasMessage }?.let {
      // Repeats the null check on the local val so it can be smart-cast below.
      if (lastMessage == null) return@let
      val prefix = if (lastMessage.senderName == null) {
        lastMessage.message
      } else {
        // Sender names longer than 8 characters are shortened
        val smallEnough = lastMessage.senderName?.let { name ->
          if (name.length > 8) {
            String.format(Locale.US, "%s...", name.substring(0, 8))
          } else name
        }
        "$smallEnough: ${lastMessage.message}"
      }
      prefix?.let { text -> view.tvLastMessage.setText(text) }
    }
    view.ivDot.visibility =
        if (GroupUnreadTracker.hasLatestMessage(lastMessage)) View.VISIBLE else View.GONE
  }

  /**
   * Messages for chats that are not in the list are ignored.
   */
  fun updateLatestMessage(message: Message) {
    val position =
        data.indexOfFirst { it.id == message.groupChatId }
    if (position == -1) {
      return
    }
    data[position].latestMessage = message
    // This swaps rather than shifts, so the old top chat takes the vacated slot. Rows 0 through
    // position (after any header) are repainted with a full bind: position 3 repaints 4 rows.
    if (position != 0) {
      // Move the chat with the new message to the top
      data.swap(position, 0)
      notifyItemRangeChanged(headerLayoutCount, position + 1, "all")
    } else {
      notifyItemRangeChanged(headerLayoutCount, 1, "message")
    }
  }

  /**
   * Runs once per created view. It sets up the drawables that the binders reuse.
   */
  object ItemViewInitializer : (View) -> Unit {
    override fun invoke(view: View) {
      view.ivDot.background = GradientFactory.createOvalDrawable()
      val tvCountDown = view.tvCountDown
      tvCountDown.background = CircleProgressDrawable(view.context, view.context.dpF(4)).apply {
        maxSweep = 360f
        startAngle = 270f
        // Stays at -1 until bindCountDown sets the real value.
        progress = -1f
      }

      view.tvLastMessage.background = GradientFactory.createRoundRectDrawable(
          view.context.getColorCompat(com.netease.nim.uikit.R.color.grey_f1), 12, 0, 0, 12)
    }
  }
}

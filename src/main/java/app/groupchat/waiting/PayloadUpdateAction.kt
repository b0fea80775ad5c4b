package app.groupchat.waiting

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import belvinor.android.data.bean.GroupChatWrapper

class PayloadUpdateAction(private val adapter: GroupChatAdapter, private val payloads: List<Any>,
    private val item: GroupChatWrapper, private val holder: BaseViewHolder) : (View) -> Unit {
  override fun invoke(view: View) {
    // Only the last payload counts, and an empty list binds nothing. Unknown payloads such as
    // "all" fall back to a full convert.
    when (payloads.lastOrNull() ?: return) {
      "message" -> adapter.bindMessageViews(view, item)
      "count_down" -> adapter.bindCountDown(view, item)
      else -> adapter.convert(holder, item)
    }
  }
}

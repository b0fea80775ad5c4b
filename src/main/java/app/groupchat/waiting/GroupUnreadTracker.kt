package app.groupchat.waiting

import belvinor.android.data.bean.Message
import io.reactivex.subjects.PublishSubject

/**
 * Unread state of the group chats: a chat is unread while its latest message is newer than the
 * last time its row was opened.
 */
object GroupUnreadTracker {
  private val readAt = HashMap<String, Long>()

  /** Live latest messages of the group chats, handed on by the IM SDK's message observer. */
  val messageUpdates: PublishSubject<Message> = PublishSubject.create<Message>()

  /** Marks the chat read up to now. */
  fun clear(groupChatId: String) {
    readAt[groupChatId] = System.currentTimeMillis()
  }

  fun hasLatestMessage(message: Message?): Boolean =
      message != null && message.timestampMs > (readAt[message.groupChatId] ?: 0L)
}

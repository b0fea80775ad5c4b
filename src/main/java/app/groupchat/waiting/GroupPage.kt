package app.groupchat.waiting

/** A page of the group tab: a list of group chats that reloads on demand. */
interface GroupPage {
  fun getAdapter(): GroupChatAdapter

  fun loadData()
}

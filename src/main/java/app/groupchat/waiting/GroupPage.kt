/*
 * GroupTabsFragment drives each page through this interface, and groupListPage builds one paged
 * request for a list.
 */
package app.groupchat.waiting

import androidx.lifecycle.LifecycleOwner
import app.ext.bindLifecycle
import app.http.Http
import app.util.bindLoadMoreKey
import belvinor.android.data.response.GroupChatResponse

/** A page of the group tab: a list of group chats that reloads on demand. */
interface GroupPage {
  fun getAdapter(): GroupChatAdapter

  /**
   * GroupTabsFragment calls this to reload, and asks only pages whose view has been created.
   */
  fun loadData()
}

/** The page of the group list at [path] after [key] (null: the first), for as long as [owner] lives. */
fun groupListPage(owner: LifecycleOwner, path: String, key: Any?, count: Int? = null) =
    Http.get(path, GroupChatResponse::class)
        .bindLoadMoreKey(key)
        .apply { count?.let { addParam("count", it) } }
        .toObservable()
        .bindLifecycle(owner)

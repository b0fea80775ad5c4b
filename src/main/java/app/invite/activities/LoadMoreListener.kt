/*
 * Fetches the next page of mutual matches, ten at a time, with the key the fragment kept from its
 * previous response, and appends the rows to the list.
 */
package app.invite.activities

import app.http.Http
import app.ext.bindLifecycle
import app.util.bindLoadMoreKey
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import belvinor.android.data.response.RelationUserResponse

class LoadMoreListener(private val fragment: MatchFragment) : OnLoadMoreListener {
    override fun onLoadMore() {
        val key = fragment.loadMoreKey
        // A null key means the last response gave no further page, so the list is marked ended and
        // no request is sent.
        if (key == null) {
            fragment.adapter.loadMoreModule.loadMoreEnd(true)
            return
        }
        Http.buildRequest(
            "/match/users/mutual_match",
            RelationUserResponse::class
        )
            .bindLoadMoreKey(key)
            .addParam("count", 10)
            .toObservable()
            .bindLifecycle(fragment)
            .subscribe {
                fragment.loadMoreKey = it.loadMoreKey
                fragment.adapter.addData(it.items)
                fragment.adapter.loadMoreModule.loadMoreComplete()
            }
    }
}

/*
 * Lists captured HTTP requests and filters them by text found in their URL. Setting up the list
 * attaches the adapter and runs an empty search. Each search cancels the previous subscription and
 * starts a new database query on an IO thread. Results arrive on the main thread, where they
 * replace the adapter's items.
 */
package io.belvinor.android.sdk.watcher.http.ui

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.debug.query.QueryFragment
import io.belvinor.android.sdk.watcher.http.domain.HttpCapture
import io.belvinor.android.sdk.watcher.http.room.FloatHttpDatabase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class DebugHttpQueryFragment : QueryFragment() {

    /**
     * Holds the live query subscription so a new search or the view's destruction can cancel it.
     */
    private var disposable: Disposable? = null

    private val captureAdapter = HttpCaptureAdapter()

    override fun setupRecyclerView(view: View) {
        super.setupRecyclerView(view)
        recyclerView.adapter = captureAdapter
        // The first load uses empty text, so the pattern becomes "%%".
        search("")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops updates once the view is gone, because the doOnNext block touches recyclerView.
        disposable?.dispose()
    }

    override fun search(str: String) {
        // Cancels the older query so its late results cannot overwrite those of this search.
        disposable?.dispose()
        // Match the text anywhere in the URL
        disposable = FloatHttpDatabase.instance.captureTable.store
            .selectByUrl("%$str%")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .retry(2L)
            .doOnNext {
                captureAdapter.updateItems(it)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                // Scrolls back to the top only if the first row was already fully visible, so a
                // user who has scrolled down keeps their place.
                if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                    recyclerView.smoothScrollToPosition(0)
                }
            }
            .subscribe()
    }
}

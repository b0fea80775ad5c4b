package app.school.search

import androidx.annotation.ColorInt
import app.http.Http
import app.ext.bindLifecycle
import app.ext.safeDispose
import belvinor.android.data.response.SchoolResponse
import io.reactivex.functions.Consumer

class SearchQueryConsumer(private val fragment: SchoolSearchFragment, @ColorInt color: Int) : Consumer<CharSequence?> {
    override fun accept(charSequence: CharSequence?) {
        // A null or empty query cancels a pending search, clears the list locally and sends no
        // request.
        if (charSequence.isNullOrEmpty()) {
            fragment.searchDisposable.safeDispose()
            fragment.adapter.apply {
                schools.clear()
                notifyDataSetChanged()
            }
        } else {
            val query = charSequence.toString()
            // Cancel the previous search before starting a new one
            fragment.searchDisposable.safeDispose()
            // The query goes out as the "query" param, and the mapped results feed the adapter.
            // The subscription is bound to the fragment's lifecycle.
            fragment.searchDisposable = Http.buildCall("/info/schools", SchoolResponse::class).apply {
                    addParam("query", query)
                }.toObservable()
                    .map(SchoolListMapper)
                    .bindLifecycle(fragment)
                    .subscribe(SchoolListConsumer(fragment))
        }
    }
}

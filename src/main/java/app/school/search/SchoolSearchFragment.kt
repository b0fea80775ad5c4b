/*
 * School search screen. It styles the search field, debounces its text changes and passes each
 * settled query to SearchQueryConsumer, which runs the request and fills the adapter. The back
 * icon closes the screen through SearchBackConsumer. adapter and searchDisposable are public so
 * those consumers can reach them.
 */
package app.school.search

import androidx.appcompat.widget.SearchView
import android.widget.ImageView
import app.base.BaseViewFragment
import com.jakewharton.rxbinding3.widget.textChanges
import com.ralrero.lorbevan.proto.PageName
import app.ext.bindLifecycle
import com.jakewharton.rxbinding3.view.clicks
import app.ext.getColorCompat
import com.blankj.utilcode.util.KeyboardUtils
import io.belvinor.groupdating.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.fragment_search_school.*
import java.util.concurrent.TimeUnit

class SchoolSearchFragment : BaseViewFragment() {

    override fun getCurrentPageName(): PageName = PageName.EDIT_SCHOOL

    val adapter = SchoolListAdapter()
    /**
     * Set and disposed by SearchQueryConsumer; it holds only the latest search and stays null
     * until the first non-empty query.
     */
    var searchDisposable: Disposable? = null

    override fun getLayoutRes() = R.layout.fragment_search_school

    override fun setupViews() {
        KeyboardUtils.hideSoftInput(requireActivity())

        val color = requireContext().getColorCompat(R.color.text_color_5a)

        searchView.findViewById<SearchView.SearchAutoComplete>(R.id.search_src_text).apply {
            setTextColor(color)
            setHintTextColor(color)

            // With keystrokes less than 300 ms apart, only the final text is emitted, 300 ms after
            // the last key, on the main thread.
            textChanges()
                .debounce(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .doOnNext(SearchQueryConsumer(this@SchoolSearchFragment, color))
                .bindLifecycle(this@SchoolSearchFragment)
                .subscribe()
        }

        searchView.findViewById<ImageView>(R.id.search_button).setColorFilter(color)

        ivBack.clicks()
            .bindLifecycle(this)
            .subscribe(SearchBackConsumer(this))

        recyclerView.adapter = adapter
    }
}

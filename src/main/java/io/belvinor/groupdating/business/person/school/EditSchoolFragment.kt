/*
 * Lets the user search for a school: it hides the keyboard, tints the SearchView's inner text
 * field and search icon with one color, debounces typed text and hands it to SearchTextConsumer,
 * routes back-icon taps to BackClickAction, and attaches a SchoolAdapter to the list. The adapter
 * is created with the fragment, so whatever fills its schools list must call its notify methods
 * for the rows to update.
 */
package io.belvinor.groupdating.business.person.school

import android.widget.AutoCompleteTextView
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import app.common.ktx.view.autoDispose
import app.common.ktx.view.clicks
import app.common.ktx.view.getColorCompat
import app.common.ktx.view.hideSoftInput
import com.jakewharton.rxbinding2.widget.RxTextView
import com.ralrero.lorbevan.proto.PageName
import io.belvinor.groupdating.R
import io.belvinor.groupdating.base.BaseFragment
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class EditSchoolFragment : BaseFragment() {
    private var disposable: Disposable? = null
    /**
     * One adapter per fragment instance; it is bound to the RecyclerView at the end of onInitView.
     */
    private val adapter = SchoolAdapter()

    override fun getLayoutId(): Int {
        return R.layout.fragment_school_edit
    }

    override fun getParentPageName(): PageName {
        return PageName.EDIT_SCHOOL
    }

    override fun onInitView() {
        requireActivity().hideSoftInput()
        val color = requireContext().getColorCompat(com.netease.nim.uikit.R.color.text_color_5a)
        // The text field and search icon are found by appcompat's internal ids inside the
        // SearchView, because SearchView exposes no color setters for them.
        val edt =  requireView().findViewById<SearchView>(R.id.searchView).findViewById<AutoCompleteTextView>(androidx.appcompat.R.id.search_src_text)
        edt.setTextColor(color)
        edt.setHintTextColor(color)
        // textChanges emits the current text on subscribe and then each edit; the debounce
        // restarts its 300 ms window on every change, so typing "ab" quickly yields only "ab",
        // delivered on the main thread.
        RxTextView
            .textChanges(edt)
            .debounce(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .doOnNext(SearchTextConsumer(this, color))
            .autoDispose(edt)
            .subscribe()
        val search_button = requireView().findViewById<SearchView>(R.id.searchView).findViewById<ImageView>(androidx.appcompat.R.id.search_button)
        search_button.setColorFilter(color)
        requireView().findViewById<ImageView>(R.id.ivBack)
            .clicks()
            .autoDispose(this)
            .subscribe(BackClickAction(this))
        // The adapter is attached after the listeners, so results that SearchTextConsumer pushes
        // into it will show once it notifies.
        requireView().findViewById<RecyclerView>(R.id.recyclerView)
            .adapter = adapter
    }

}

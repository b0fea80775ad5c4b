package io.belvinor.groupdating.business.person.hometown

import androidx.recyclerview.widget.LinearLayoutManager
import app.location.picker.StepCallback
import belvinor.android.data.bean.Location
import io.belvinor.groupdating.R
import app.base.BaseViewFragment
import kotlinx.android.synthetic.main.fragment_hometown_list.*
import java.util.Locale

class HometownListFragment(private val step: StepCallback<Location>? = null): BaseViewFragment() {

    /**
     * A page that the system re-creates has no step of its own and hands picks to the picker
     * holding it.
     */
    val adapter by lazy { HometownAdapter(LocationForwarder(step ?: parentFragment as StepCallback<Location>)) }

    override fun getLayoutRes(): Int = R.layout.fragment_hometown_list

    /**
     * X of the last ACTION_DOWN on the container, set by LetterBarTouchListener and kept for the
     * whole gesture.
     */
    var touchX: Float = 0f

    override fun setupViews() {
        recyclerView.adapter = adapter

        letterBar.setTextDialog(tvSelected)
        letterBar.setOnLetterSelectedListener {
            // The first pinyin that starts with the lowercased letter; indexOfFirst's -1 becomes
            // null, so no match means no scroll.
            val first = adapter.items.indexOfFirst { location -> location.pinyin.startsWith(it.toLowerCase(Locale.getDefault())) }.takeIf { index -> index >= 0 }
            first?.let {
                (recyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(first, 0)
            }
        }

        // The offset is half the bar's width as read at this point.
        letterBarContainer.setOnTouchListener(LetterBarTouchListener(letterBar.width / 2, this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

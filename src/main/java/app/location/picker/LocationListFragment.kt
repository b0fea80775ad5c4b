package app.location.picker

import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseViewFragment
import io.belvinor.groupdating.R
import io.belvinor.groupdating.widget.LetterLocationBar
import belvinor.android.data.bean.Location
import java.util.Locale

class LocationListFragment(private val step: StepCallback<Location>? = null): BaseViewFragment() {

    override fun getLayoutRes() = R.layout.frag_location_picker2


    // A fragment that the system re-creates has no step of its own and hands picks to its parent.
    private val adapter = LocationAdapter { location -> (step ?: parentFragment as StepCallback<Location>).onStepResult(location)}

    /**
     * X of the latest ACTION_DOWN on the container, in container coordinates.
     */
    var lastTouchX = 0f
    override fun setupViews() {
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.adapter = adapter


        requireView().findViewById<LetterLocationBar>(R.id.letterBar).run {
            textDialog = requireView().findViewById(R.id.tvSelected)
            setOnLetterSelectedListener(object: LetterLocationBar.LetterSelectListener {
                override fun onLetterSelected(s: String) {
                    with(adapter) {
                        for (index in 0 until itemCount) {
                            // The first item whose pinyin starts with the lowercased letter wins.
                            // If nothing matches, the list does not scroll.
                            if (items[index].pinyin.startsWith(s.toLowerCase(Locale.getDefault()))) {
                                (recyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(index, 0)
                                // Leaves onLetterSelected after the first match.
                                return
                            }
                        }
                    }
                }
            })
        }

        // Half the bar's width is read once, when the views are set up.
        val touchListener = LetterBarTouchListener(requireView().findViewById<LetterLocationBar>(R.id.letterBar).width / 2, this)
        requireView().findViewById<FrameLayout>(R.id.letterBarContainer).setOnTouchListener(touchListener)
    }


    // Shifts touches on the container so they land on the letter bar's center line.
    class LetterBarTouchListener(private val halfWidth: Int, private val fragment: LocationListFragment): View.OnTouchListener {

        override fun onTouch(v: View?, event: MotionEvent): Boolean {
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    fragment.lastTouchX = event.x
                }
            }

            // X is shifted by the down offset, so the gesture keeps its horizontal drift. Example:
            // halfWidth 20, down at 10 sends 20, a move to 15 sends 25. Y is unchanged.
            event.offsetLocation(halfWidth - fragment.lastTouchX, 0f)
            fragment.requireView().findViewById<LetterLocationBar>(R.id.letterBar).dispatchTouchEvent(event)
            // Returning true keeps the container receiving the whole gesture, including moves.
            return true
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}

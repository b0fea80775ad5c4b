package io.belvinor.groupdating.business.person.hometown

import android.view.MotionEvent
import android.view.View
import kotlinx.android.synthetic.main.fragment_hometown_list.*

// Shifts touches on the container so that the gesture lands on the middle of the letter bar.
class LetterBarTouchListener(private val offset: Int, private val fragment: HometownListFragment): View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            fragment.touchX = event.x
        }
        // Every x is shifted by the same amount. With offset 20 and a down at x=50, shift is -30,
        // so x=50 becomes 20 and a move to 80 becomes 50.
        event.offsetLocation(offset - fragment.touchX, 0f)
        fragment.letterBar.dispatchTouchEvent(event)
        // Consumes every event so the container keeps the whole gesture.
        return true
    }
}

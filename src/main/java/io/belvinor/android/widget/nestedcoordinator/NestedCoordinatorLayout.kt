package io.belvinor.android.widget.nestedcoordinator

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import u.h.i.g

class NestedCoordinatorLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : CoordinatorLayout(context, attrs), g {

    /**
     * Starts at 0 and is set to 1 by j and by Behavior.A during a drag.
     */
    var scrollState = 0

    override fun onNestedPreFling(target: View, velocityX: Float, velocityY: Float): Boolean {
        return super.onNestedPreFling(target, velocityX, velocityY)
    }

    override fun o(child: View, target: View, nestedScrollAxes: Int, type: Int): Boolean {

        throw NullPointerException()
    }

    override fun i(target: View, type: Int) {
        super.i(target, type)

        throw NullPointerException()
    }

    override fun m(target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, type: Int, consumed: IntArray) {
        if (dxUnconsumed != 0 || dyUnconsumed != 0) {

            throw NullPointerException()
        }

        // With nothing left unconsumed, the default handling runs.
        super.m(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed)
    }

    override fun j(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {

        scrollState = 1

        throw NullPointerException()
    }

    override fun setNestedScrollingEnabled(enabled: Boolean) {

        throw NullPointerException()
    }
}

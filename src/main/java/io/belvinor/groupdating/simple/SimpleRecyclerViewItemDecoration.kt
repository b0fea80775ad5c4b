/*
 * Gives every item the same offset on all four sides; with offset 8, adjacent items end up 16
 * pixels apart.
 */
package io.belvinor.groupdating.simple

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SimpleRecyclerViewItemDecoration : RecyclerView.ItemDecoration {
    private val mOffsetLeft: Int
    private val mOffsetTop: Int
    private val mOffsetRight: Int
    private val mOffsetBottom: Int

    constructor() {
        mOffsetRight = 0
        mOffsetBottom = mOffsetRight
        mOffsetLeft = mOffsetBottom
        mOffsetTop = mOffsetLeft
    }

    constructor(offset: Int) {
        mOffsetRight = offset
        mOffsetBottom = mOffsetRight
        mOffsetLeft = mOffsetBottom
        mOffsetTop = mOffsetLeft
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Kotlin's indexed-set form of Rect.set(left, top, right, bottom), so all four sides get
        // the same value.
        outRect[mOffsetLeft, mOffsetTop, mOffsetRight] = mOffsetBottom
    }
}

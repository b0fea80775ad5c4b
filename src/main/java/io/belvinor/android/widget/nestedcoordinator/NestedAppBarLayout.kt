/*
 * Gives AppBarLayout its own Behavior through AttachedBehavior, so a CoordinatorLayout picks it up
 * without a layout_behavior attribute. The Behavior lets the user drag the bar directly.
 * onInterceptTouchEvent claims a gesture once vertical motion passes the touch slop, onTouchEvent
 * tracks it, and on ACTION_UP a fling is computed with OverScroller, bounded by
 * -totalScrollRange..0. The Behavior also handles nested scrolls and remembers their target. At
 * touch down, a drag is accepted only when that target is at its top. Several paths cast the
 * parent to NestedCoordinatorLayout, so this bar expects that parent.
 */
package io.belvinor.android.widget.nestedcoordinator

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.widget.OverScroller
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import java.lang.ref.WeakReference
import kotlin.math.abs

@Suppress("LeakingThis")
class NestedAppBarLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppBarLayout(context, attrs), CoordinatorLayout.AttachedBehavior {

    companion object {
        const val initialOffset = 0
    }

    override fun a(listener: AppBarLayout.c) {
        super.a(listener)
        throw NullPointerException()
    }

    /**
     * A fresh Behavior instance is created on every call.
     */
    override fun getBehavior(): CoordinatorLayout.Behavior<AppBarLayout> = Behavior()

    class Behavior : AppBarLayout.Behavior() {

        // Becomes true once a move passes touchSlop, and is reset by stopDrag and onTouchDown.
        var isDragging = false
        // A value of -1 means not yet read; ensureTouchSlop fills it lazily from
        // ViewConfiguration.
        var touchSlop = -1
        // Stays INVALID_POINTER_ID until a down is accepted in onTouchDown, and returns to it in
        // stopDrag.
        var activePointerId = MotionEvent.INVALID_POINTER_ID
        // Y of the last accepted down or move in CoordinatorLayout pixels, truncated to Int.
        var lastTouchY = 0
        // Obtained in onTouchDown and recycled and nulled in stopDrag.
        var velocityTracker: VelocityTracker? = null
        // Two-slot x/y buffers that are zeroed at the start of each dragged move.
        val scrollOffset = IntArray(2)
        val scrollConsumed = IntArray(2)
        // Held weakly so the behavior does not keep a removed scrolling view alive.
        var lastTargetRef: WeakReference<View>? = null

        override fun onStartNestedScroll(parent: CoordinatorLayout, child: AppBarLayout, directTargetChild: View, target: View, nestedScrollAxes: Int, type: Int): Boolean {
            // The remembered target is dropped here and stored again in onStopNestedScroll.
            lastTargetRef = null
            super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type)
            // Accepts every nested scroll regardless of axes or the superclass answer, so all
            // later nested callbacks reach this behavior.
            return true
        }

        override fun onStopNestedScroll(coordinatorLayout: CoordinatorLayout, abl: AppBarLayout, target: View, type: Int) {
            super.onStopNestedScroll(coordinatorLayout, abl, target, type)
            lastTargetRef = WeakReference(target)
        }

        override fun onNestedPreScroll(coordinatorLayout: CoordinatorLayout, child: AppBarLayout, target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
            // Only positive dy (finger moving up) moves the bar; super is never called and
            // consumed is never written, so the default AppBarLayout pre-scroll does not run.
            if (dy > 0) {
                scrollChildBy(child, dy)
                throw NullPointerException()
            }
        }

        override fun onNestedScroll(coordinatorLayout: CoordinatorLayout, child: AppBarLayout, target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, type: Int, consumed: IntArray) {
            child.top
            super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed)
            if (dyUnconsumed < 0) {
                child.top
                coordinatorLayout as NestedCoordinatorLayout
                throw NullPointerException()
            }
        }

        override fun onInterceptTouchEvent(coordinatorLayout: CoordinatorLayout, child: AppBarLayout, ev: MotionEvent): Boolean {
            ensureTouchSlop(coordinatorLayout)
            // A MOVE while already dragging skips all handling, including the velocity tracker,
            // and returns true so the gesture stays with onTouchEvent.
            if (ev.action != MotionEvent.ACTION_MOVE || !isDragging) {
                when (ev.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        onTouchDown(coordinatorLayout, child, ev)
                    }
                    MotionEvent.ACTION_MOVE -> {
                        if (activePointerId != MotionEvent.INVALID_POINTER_ID) {
                            val pointerIndex: Int = ev.findPointerIndex(activePointerId)
                            // An index of -1 means the tracked pointer is not part of this event.
                            if (pointerIndex != -1) {
                                val y = ev.getY(pointerIndex).toInt()
                                // Example: with lastTouchY 500, y 520 and touchSlop 16, yDiff is
                                // 20, which exceeds 16, so a drag starts.
                                val yDiff = abs(y - lastTouchY)
                                if (yDiff > touchSlop) {
                                    if (!isDragging) {
                                        isDragging = true
                                        coordinatorLayout as NestedCoordinatorLayout

                                        throw NullPointerException()
                                    }
                                    lastTouchY = y
                                }
                            }
                        }
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        stopDrag(coordinatorLayout)
                    }
                }
                // Every intercepted event is fed to the tracker while not yet dragging, so the
                // fling velocity covers the whole gesture.
                velocityTracker?.addMovement(ev)
            }
            return isDragging
        }

        override fun onTouchEvent(coordinatorLayout: CoordinatorLayout, child: AppBarLayout, ev: MotionEvent): Boolean {
            ensureTouchSlop(coordinatorLayout)
            when (ev.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    onTouchDown(coordinatorLayout, child, ev)
                }
                MotionEvent.ACTION_MOVE -> {
                    // After no accepted down, activePointerId is INVALID_POINTER_ID, the index is
                    // -1, and the move is not consumed.
                    val pointerIndex = ev.findPointerIndex(activePointerId)
                    if (pointerIndex == -1) {
                        return false
                    }
                    val y = ev.getY(pointerIndex).toInt()
                    // dy is positive when the finger moves up; for example, lastTouchY 500 and y
                    // 480 give dy 20.
                    val dy = lastTouchY - y
                    if (!isDragging && abs(dy) > touchSlop) {
                        isDragging = true
                        coordinatorLayout as NestedCoordinatorLayout

                        throw NullPointerException()
                    }
                    if (isDragging) {
                        (coordinatorLayout as NestedCoordinatorLayout).scrollState = 1
                        scrollOffset.fill(0)
                        scrollConsumed.fill(0)

                        throw NullPointerException()
                    }
                }
                MotionEvent.ACTION_UP -> {
                    val velocityTracker = velocityTracker
                    if (velocityTracker == null) {
                        stopDrag(coordinatorLayout)
                    } else {
                        velocityTracker.addMovement(ev)
                        // Units of 1000 make the velocity pixels per second.
                        velocityTracker.computeCurrentVelocity(1000)
                        val yVel = velocityTracker.getYVelocity(activePointerId)
                        // The fling is bounded to the bar's offset range; for example, a
                        // totalScrollRange of 300 limits it to -300..0, starting from the value of
                        // B().
                        val min = -child.totalScrollRange
                        val max = 0
                        val scroller = OverScroller(child.context)
                        scroller.fling(0, B(), 0, Math.round(yVel), 0, 0, min, max)
                        // computeScrollOffset returns true while the fling has not yet finished
                        // after its first step.
                        if (scroller.computeScrollOffset()) {
                            coordinatorLayout as NestedCoordinatorLayout

                            throw NullPointerException()
                        } else {
                            coordinatorLayout as NestedCoordinatorLayout

                            throw NullPointerException()
                        }
                    }
                }
                MotionEvent.ACTION_CANCEL -> {
                    stopDrag(coordinatorLayout)
                }
            }
            velocityTracker?.addMovement(ev)
            // Returning true for every event keeps the rest of the gesture coming to this
            // behavior.
            return true
        }

        fun ensureTouchSlop(view: View) {
            // Reads the system slop only once; the -1 sentinel marks it as not yet loaded.
            if (touchSlop < 0) {
                touchSlop = ViewConfiguration.get(view.context).scaledTouchSlop
            }
        }

        fun stopDrag(coordinatorLayout: CoordinatorLayout) {
            if (isDragging) {
                isDragging = false
                coordinatorLayout as NestedCoordinatorLayout

                throw NullPointerException()
            }
            // Resetting the pointer makes later moves in onTouchEvent return false until a new
            // down is accepted.
            activePointerId = MotionEvent.INVALID_POINTER_ID
            velocityTracker?.let {
                // A recycled tracker must not be used again, so the field is nulled right after.
                it.recycle()
                velocityTracker = null
            }
        }

        fun onTouchDown(coordinatorLayout: CoordinatorLayout, child: AppBarLayout, ev: MotionEvent) {
            if (isDragging) {
                isDragging = false
                coordinatorLayout as NestedCoordinatorLayout

                throw NullPointerException()
            }
            val x = ev.x.toInt()
            val y = ev.y.toInt()
            // The down must land inside the app bar's bounds in CoordinatorLayout coordinates.
            val isTouchCanDrag = coordinatorLayout.isPointInChildBounds(child, x, y)
            // Without a remembered target the drag is allowed; otherwise the target must be shown and at its top
            val targetRef = lastTargetRef
            val isTargetNotConsume = if (targetRef != null) {
                // If the weak reference was cleared, target is null and the drag is refused.
                val target = targetRef.get()
                target != null && target.isShown && !target.canScrollVertically(-1)
            } else {
                true
            }
            // When either check fails, activePointerId stays as it was, so this gesture is not
            // tracked.
            if (isTouchCanDrag && isTargetNotConsume) {
                lastTouchY = y
                activePointerId = ev.getPointerId(ev.actionIndex)
                if (velocityTracker == null) {
                    // One tracker is reused across downs until stopDrag recycles it.
                    velocityTracker = VelocityTracker.obtain()
                }
            }
        }

        fun scrollChildBy(child: AppBarLayout, dy: Int): Int {
            // The new top is clamped to -totalScrollRange..0. Example: with a range of 300, B() at
            // -100 and dy 250, the value -350 becomes -300 and the offset is -200.
            val top = (B() - dy).coerceIn(-child.totalScrollRange, 0)
            val offset = top - B()
            D(B() + offset)
            child as NestedAppBarLayout
            B()

            throw NullPointerException()
        }
    }
}

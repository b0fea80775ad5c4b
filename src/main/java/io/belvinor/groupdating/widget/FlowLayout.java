/*
 * Lays children out left to right in rows, wrapping when the next child would pass the right
 * padding, and can centre each row. onMeasure measures every child and stores its position, size
 * and centring offset in its FlowLayoutParams. Children that would start a row beyond maxLines are
 * removed from the group. onLayout only reads those stored values, so it depends on a measure pass
 * having run first.
 */
package io.belvinor.groupdating.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.util.HybridHelper;

import io.belvinor.groupdating.R;

public class FlowLayout extends ViewGroup {

    /**
     * Gap after each child within a row; placeInRow leaves it off when only the child itself still
     * fits.
     */
    public int horizontalSpacing;
    public int verticalSpacing;
    /**
     * Only bit 1 is read: when it is set, onLayout shifts each child by its row's offset. The
     * default 0 leaves rows left-aligned.
     */
    public int gravity;
    public int maxLines = Integer.MAX_VALUE;

    public FlowLayout(Context context) {
        this(context, null, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Horizontal spacing defaults to 15dp, vertical spacing to 10dp.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout);
        horizontalSpacing = ta.getDimensionPixelSize(R.styleable.FlowLayout_flow_horizontalSpacing,
                HybridHelper.dpToPx(this, 15));
        verticalSpacing = ta.getDimensionPixelSize(R.styleable.FlowLayout_flow_verticalSpacing,
                HybridHelper.dpToPx(this, 10));
        gravity = ta.getInteger(R.styleable.FlowLayout_flow_gravity, 0);
        maxLines = ta.getInt(R.styleable.FlowLayout_flow_maxLines, Integer.MAX_VALUE);
        ta.recycle();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Positions come entirely from the FlowLayoutParams that onMeasure filled in; the l, t, r
        // and b arguments are not used.
        int count = getChildCount();

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            LayoutParams layoutParams = child.getLayoutParams();

            // Newly created params keep the child's width and height, but x, y, the sizes and the
            // offset all start at 0.
            if (!(layoutParams instanceof FlowLayoutParams)) {
                layoutParams = new FlowLayoutParams(layoutParams.width, layoutParams.height);
                child.setLayoutParams(layoutParams);
            }

            FlowLayoutParams params = (FlowLayoutParams) layoutParams;

            int childLeft = params.x;
            int childTop = params.y;
            int childRight = childLeft + params.measuredWidth;
            int childBottom = childTop + params.measuredHeight;

            if ((gravity & 1) > 0) {
                childLeft += params.offset;
                childRight += params.offset;
            }

            child.layout(childLeft, childTop, childRight, childBottom);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // currentLeft and currentTop mark the next free slot, starting inside the padding.
        // maxWidth is the rightmost child edge seen so far, and maxHeight is the tallest child in
        // the current row.
        int currentLeft = getPaddingLeft();
        int currentTop = getPaddingTop();

        int maxWidth = currentLeft;
        int maxHeight = 0;

        // rowStart is the current row's first child. index ends as the first child to remove, or
        // as -1 once every child has been handled.
        int rowStart = 0;
        int index = 0;
        immediately:
        {
            // This is a right limit in the same coordinates as currentLeft, so it includes the
            // left padding.
            int avaliableWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingRight();

            int line = 1;
            for (int count = getChildCount(); index < count; index++) {
                View child = getChildAt(index);
                LayoutParams layoutParams = child.getLayoutParams();

                if (!(layoutParams instanceof FlowLayoutParams)) {
                    layoutParams = new FlowLayoutParams(layoutParams.width, layoutParams.height);
                    child.setLayoutParams(layoutParams);
                }

                FlowLayoutParams params = (FlowLayoutParams) layoutParams;

                int childWidthMeasureSpec = widthMeasureSpec;
                int childHeightMeasureSpec = heightMeasureSpec;

                if (params.width > 0 && params.height > 0) {
                    childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY);
                    childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY);
                } else {
                    // MATCH_PARENT takes the parent's full spec size, not the space left in the
                    // row; fixed sizes and WRAP_CONTENT pass through unchanged.
                    int childWidth = MeasureSpec.getSize(widthMeasureSpec);
                    if (params.width != LayoutParams.MATCH_PARENT)
                        childWidth = params.width;

                    int childHeight = MeasureSpec.getSize(heightMeasureSpec);
                    if (params.height != LayoutParams.MATCH_PARENT)
                        childHeight = params.height;

                    // WRAP_CONTENT becomes AT_MOST the parent size when the parent is EXACTLY, and
                    // otherwise reuses the parent spec. Any other size is measured EXACTLY.
                    if (childWidth == LayoutParams.WRAP_CONTENT) {
                        childWidthMeasureSpec = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ?
                                MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.AT_MOST) :
                                widthMeasureSpec;
                    } else childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY);

                    if (childHeight == LayoutParams.WRAP_CONTENT) {
                        childHeightMeasureSpec = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ?
                                MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.AT_MOST) :
                                heightMeasureSpec;
                    } else childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY);
                }

                child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
                params.measuredWidth = child.getMeasuredWidth();
                params.measuredHeight = child.getMeasuredHeight();

                // A positive result means the child now sits at currentLeft in this row, and the
                // result is how far to advance.
                int placedEdge = FlowLayoutParams.placeInRow(params, currentLeft, currentTop, avaliableWidth, horizontalSpacing);

                if (placedEdge > 0) {
                    currentLeft += placedEdge;

                    if (params.measuredHeight > maxHeight)
                        maxHeight = params.measuredHeight;

                    // Tracks the widest row edge, the right edge of the child just placed.
                    placedEdge = params.x + params.measuredWidth;
                    if (placedEdge > maxWidth)
                        maxWidth = placedEdge;

                } else {
                    // Leftover row width right of the left padding is split in half as each
                    // child's offset. For avaliableWidth 300, no padding, widths 100 and 80, and
                    // spacing 15, 195 is used and each offset is 105 / 2 = 52.
                    int space = horizontalSpacing * (index - rowStart - 1);

                    for (int i = rowStart; i < index; i++) {
                        space += ((FlowLayoutParams) getChildAt(i).getLayoutParams()).measuredWidth;
                    }
                    space = avaliableWidth - getPaddingLeft() - space;

                    for (int i = rowStart; i < index; i++) {
                        ((FlowLayoutParams) getChildAt(i).getLayoutParams()).offset = space / 2;
                    }

                    // Opening a row past maxLines stops the loop with index on this child, so this
                    // child and every later child are removed below.
                    line++;
                    if (line > maxLines) {
                        break immediately;
                    }

                    // The next row starts below the closed row's tallest child, plus the vertical
                    // spacing.
                    currentTop += maxHeight + verticalSpacing;

                    rowStart = index;
                    maxHeight = 0;

                    currentLeft = getPaddingLeft();

                    // Retry in the empty row. A child wider than the whole row makes the method
                    // fall back to View's default sizing and return, skipping the removal and the
                    // height sum below.
                    placedEdge = FlowLayoutParams.placeInRow(params, currentLeft, currentTop, avaliableWidth, horizontalSpacing);

                    if (placedEdge > 0) {
                        currentLeft += placedEdge;
                        placedEdge = params.x + params.measuredWidth;
                        if (placedEdge > maxWidth)
                            maxWidth = placedEdge;
                        maxHeight = params.measuredHeight;
                    } else {
                        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                        return;
                    }
                }

                // The final row is closed here because no wrap will close it. The current child is
                // included, so there are index - rowStart gaps. A lone 100-wide child with
                // avaliableWidth 300 and no padding gets offset (300 - 100) / 2 = 100.
                if (index == getChildCount() - 1) {
                    int space = horizontalSpacing * (index - rowStart);

                    for (int i = rowStart; i <= index; i++) {
                        space += ((FlowLayoutParams) getChildAt(i).getLayoutParams()).measuredWidth;
                    }
                    space = avaliableWidth - getPaddingLeft() - space;

                    for (int i = rowStart; i <= index; i++) {
                        ((FlowLayoutParams) getChildAt(i).getLayoutParams()).offset = space / 2;
                    }
                }
            }
            // all children fit within maxLines, nothing to remove
            index = -1;
        }

        // These children are taken out of the group, not just hidden.
        if (index >= 0) {
            removeViews(index, getChildCount() - index);
        }

        // Under AT_MOST the width shrinks to the widest row plus right padding, and the centring
        // offsets by half the width given up. Any other mode keeps the incoming spec.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST)
            for (int i = 0; i < getChildCount(); i++)
                ((FlowLayoutParams) getChildAt(i).getLayoutParams()).offset -= (MeasureSpec.getSize(widthMeasureSpec) - getPaddingRight() - maxWidth) / 2;
        // Under AT_MOST 300, with no padding and one row of widths 100 and 80 with spacing 15,
        // maxWidth is 195. The width becomes 195, and each offset of 52 drops by 105 / 2 = 52, to
        // 0.
        widthMeasureSpec = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST ?
                MeasureSpec.makeMeasureSpec(maxWidth + getPaddingRight(), MeasureSpec.EXACTLY) :
                widthMeasureSpec;

        // The height is always EXACTLY and ignores the parent's height spec. It is the last kept
        // row's top (which already includes the top padding), plus that row's tallest child, plus
        // the bottom padding. With no children it is just the vertical padding.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                getPaddingBottom() + currentTop + maxHeight,
                MeasureSpec.EXACTLY);

        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Per-child state written by onMeasure and read by onLayout: the top-left corner, the measured
     * size and the row-centring offset.
     */
    public static class FlowLayoutParams extends LayoutParams {

        public int x;
        public int y;

        public int measuredWidth;
        public int measuredHeight;
        public int offset;

        public FlowLayoutParams(int width, int height) {
            super(width, height);
        }

        // Returns the width the child takes in the current row, or 0 when it does not fit
        public static int placeInRow(FlowLayoutParams params, int currentLeft, int currentTop, int avaliableWidth, int horizontalSpaccing) {
            int placeEage = 0;
            // If the child plus its trailing gap fits, it advances by both; if only the child
            // fits, it advances by its width alone; otherwise it returns 0 and leaves x and y
            // unchanged. For currentLeft 200, width 90, gap 15 and limit 300, 305 is too far but
            // 290 fits, so 90 is returned.
            if (currentLeft + params.measuredWidth + horizontalSpaccing <= avaliableWidth) {
                placeEage = params.measuredWidth + horizontalSpaccing;
            } else if (currentLeft + params.measuredWidth > avaliableWidth) {
                placeEage = 0;
            } else {
                placeEage = params.measuredWidth;
            }

            if (placeEage > 0) {
                params.x = currentLeft;
                params.y = currentTop;
            }

            return placeEage;
        }
    }
}

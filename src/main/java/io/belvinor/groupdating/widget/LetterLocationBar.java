/*
 * Draws the letters # and A to Z in equal rows down a narrow bar and turns a touch into the letter
 * of the row under it. onMeasure derives the text size and row height from the measured size, and
 * both onDraw and dispatchTouchEvent rely on that row height. A touch tints the background, shows
 * the letter in an optional hint TextView and notifies the listener of each newly reached letter.
 * Lifting the finger clears all of this.
 */
package io.belvinor.groupdating.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.R;

import app.util.HybridHelper;

public class LetterLocationBar extends View {

    /**
     * The row height and the touch mapping both divide by this array's length, which is 27 here.
     */
    public String[] letters = new String[]{"#", "A", "B", "C", "D", "E", "F", "G", "H",
            "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
            "U", "V", "W", "X", "Y", "Z"};//索引表的字母

    public Paint paint;
    /**
     * -1 means no letter is selected. onDraw gives the selected row a different colour.
     */
    public int selectedIndex = -1;
    public TextView letterHint;
    public int rowHeight;
    public LetterSelectListener listener;

    public LetterLocationBar(Context context) {
        this(context, null, 0);
    }

    public LetterLocationBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LetterLocationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paint = new Paint();
        paint.setAntiAlias(true);

        setHighlighted(false);
    }

    /**
     * SRC_IN paints the colour within the background's own shape. The constructor passes false, so
     * the bar starts tinted transparent.
     */
    public final void setHighlighted(boolean highlighted) {
        Drawable background = getBackground();
        if (background != null) {
            background.setColorFilter(HybridHelper.getColor(getContext(),
                    highlighted ? R.color.divider : R.color.transparent),
                    PorterDuff.Mode.SRC_IN);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // The touch Y maps to the row drawn there, rows starting half a width down. For width 60,
        // row height 20 and Y 130 this gives (130 - 30) / 20 = 5, which is "E". The cast truncates
        // toward zero, so a touch slightly above the first row still maps to 0.
        int index = (int) ((event.getY() - getWidth() / 2) / rowHeight);

        switch (action) {
            // Lifting the finger clears the selection, the tint and the hint together.
            case MotionEvent.ACTION_UP:
                selectedIndex = -1;
                setHighlighted(false);
                invalidate();
                if (letterHint != null)
                    letterHint.setVisibility(GONE);

                break;

            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE: {
                setHighlighted(true);
                // The listener fires only when the touch enters a different valid row. Positions
                // above or below the letters keep the last selection, although the background is
                // highlighted on every down or move.
                if (selectedIndex != index) {
                    if (index >= 0 && index < letters.length) {
                        if (listener != null)
                            listener.onLetterSelected(letters[index]);

                        if (letterHint != null) {
                            letterHint.setText(letters[index]);
                            letterHint.setVisibility(VISIBLE);
                        }
                        selectedIndex = index;
                        invalidate();
                    }
                }
                break;
            }
        }
        // Every event is consumed, including the ones the bar ignores.
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getMeasuredWidth();
        int i = 0;
        while (i < letters.length) {
            paint.setColor(HybridHelper.getColor(getContext(),
                    i == selectedIndex ? R.color.text_color_5a : R.color.text_color_ab));

            // width / 2 is integer division. Letter i's baseline lies at the bottom of row i, as
            // the touch mapping defines the rows.
            float lettersX = width / 2 - paint.measureText(letters[i]) / 2F;
            float lettersY = width / 2 + rowHeight * (i + 1);
            canvas.drawText(letters[i++], lettersX, lettersY, paint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // The text size is three quarters of the width, for example 45 for a width of 60.
        paint.setTextSize((float) width * 3 / 4);

        // Half a width is left free at the top and at the bottom. A height of 600 and width of 60
        // give (600 - 60) / 27 = 20, and the integer division drops any remainder.
        rowHeight = (getMeasuredHeight() - width) / letters.length;
    }

    public void setOnLetterSelectedListener(LetterSelectListener listener) {
        this.listener = listener;
    }

    public void setTextDialog(TextView letterHint) {
        this.letterHint = letterHint;
    }

    public interface LetterSelectListener {
        void onLetterSelected(String letter);
    }
}

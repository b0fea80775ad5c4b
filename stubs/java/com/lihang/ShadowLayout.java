// Stand-in for ShadowLayout 2.x (com.lihang, JitPack only): a FrameLayout that draws a soft
// coloured shadow around its content. Each shown side gets a padding band the shadow is drawn
// in; a hidden side gets no band, so the shadow is cut off there. The hl_* layout attributes
// of the real library are not read, and the shadow bands replace any padding set in XML.
package com.lihang;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShadowLayout extends FrameLayout {
    private static final int DEFAULT_SHADOW_COLOR = 0x2A000000;
    private static final float SHADOW_DP = 5f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int band;
    private int shadowColor = DEFAULT_SHADOW_COLOR;
    private boolean leftShow = true;
    private boolean rightShow = true;
    private boolean bottomShow = true;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        band = Math.round(SHADOW_DP * context.getResources().getDisplayMetrics().density);
        setWillNotDraw(false);
        if (Build.VERSION.SDK_INT < 28) {
            setLayerType(LAYER_TYPE_SOFTWARE, null); // shadow layers on shapes need it before API 28
        }
        paint.setColor(Color.WHITE);
        applyPadding();
    }

    public void setmShadowColor(int color) {
        shadowColor = color;
        invalidate();
    }

    public void setLeftShow(boolean show) {
        leftShow = show;
        applyPadding();
    }

    public void setRightShow(boolean show) {
        rightShow = show;
        applyPadding();
    }

    public void setBottomShow(boolean show) {
        bottomShow = show;
        applyPadding();
    }

    private void applyPadding() {
        // The top band is always kept, since no setter here hides it.
        setPadding(leftShow ? band : 0, band, rightShow ? band : 0, bottomShow ? band : 0);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The shadow has no x or y offset and blurs by 0.8 of the band. For example, 5 dp at
        // density 2.625 rounds to a 13 px band, which gives a 10.4 px blur.
        paint.setShadowLayer(band * 0.8f, 0, 0, shadowColor);
        // The card behind the content is always a white, square-cornered rectangle here: no corner
        // radius or fill colour is applied.
        canvas.drawRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom(), paint);
        super.onDraw(canvas);
    }
}

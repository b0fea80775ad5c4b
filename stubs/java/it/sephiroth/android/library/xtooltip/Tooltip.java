// Stand-in for xtooltip (target-tooltip 2.x, not served): a text bubble with an arrow shown
// next to an anchor view in a PopupWindow. The popup covers the window so that the close
// policy sees every touch; the bubble is placed above the anchor's centre plus the offsets.
// A style given by styleId is applied to the text view (framework attributes only).
package it.sephiroth.android.library.xtooltip;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public class Tooltip {
    public enum Gravity {
        /**
         * The only gravity here; the library also offers LEFT, RIGHT, BOTTOM and CENTER.
         */
        TOP
    }

    /**
     * Has fewer setters than the library's Builder, which also takes showDuration, maxWidth and
     * floatingAnimation.
     */
    public static final class Builder {
        private final Context context;
        private View anchor;
        private int xOffset;
        private int yOffset;
        private boolean follow;
        private CharSequence text;
        private Integer styleId;
        private ClosePolicy closePolicy = ClosePolicy.TOUCH_ANYWHERE_CONSUME;
        private boolean arrow = true;
        private boolean overlay = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder anchor(View view, int xoff, int yoff, boolean follow) {
            this.anchor = view;
            this.xOffset = xoff;
            this.yOffset = yoff;
            this.follow = follow;
            return this;
        }

        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder styleId(Integer styleId) {
            this.styleId = styleId;
            return this;
        }

        public Builder closePolicy(ClosePolicy policy) {
            this.closePolicy = policy;
            return this;
        }

        public Builder arrow(boolean arrow) {
            this.arrow = arrow;
            return this;
        }

        public Builder overlay(boolean overlay) {
            this.overlay = overlay;
            return this;
        }

        public Tooltip create() {
            return new Tooltip(this);
        }
    }

    private static final int DEFAULT_COLOR = 0xE6333333;

    private final Builder spec;
    private final PopupWindow popup;
    private final LinearLayout bubble;
    private final View arrowView;
    private final Drawable highlight;
    private final ViewTreeObserver.OnScrollChangedListener follower;
    private View anchor;
    private boolean fitToScreen;

    private Tooltip(Builder builder) {
        spec = builder;
        Context context = builder.context;
        float dp = context.getResources().getDisplayMetrics().density;
        TextView textView = builder.styleId != null && builder.styleId != 0
                ? new TextView(context, null, 0, builder.styleId) : new TextView(context);
        textView.setText(builder.text);
        int color = DEFAULT_COLOR;
        if (textView.getBackground() instanceof ColorDrawable) {
            color = ((ColorDrawable) textView.getBackground()).getColor();
        } else if (textView.getBackground() == null) {
            GradientDrawable background = new GradientDrawable();
            background.setColor(color);
            background.setCornerRadius(4 * dp);
            textView.setBackground(background);
            int pad = Math.round(8 * dp);
            textView.setPadding(pad, pad, pad, pad);
            if (builder.styleId == null) {
                textView.setTextColor(Color.WHITE);
            }
        }
        Path triangle = new Path();
        triangle.lineTo(2, 0);
        triangle.lineTo(1, 1);
        triangle.close();
        ShapeDrawable arrowShape = new ShapeDrawable(new PathShape(triangle, 2, 1));
        arrowShape.getPaint().setColor(color);
        arrowView = new View(context);
        arrowView.setBackground(arrowShape);
        arrowView.setVisibility(builder.arrow ? View.VISIBLE : View.GONE);

        bubble = new LinearLayout(context);
        bubble.setOrientation(LinearLayout.VERTICAL);
        bubble.addView(textView);
        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(Math.round(12 * dp), Math.round(6 * dp));
        arrowParams.gravity = android.view.Gravity.CENTER_HORIZONTAL;
        bubble.addView(arrowView, arrowParams);

        Layer layer = new Layer(context);
        layer.addView(bubble, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        popup = new PopupWindow(layer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOnDismissListener(this::detach);

        // A fixed translucent circle, whereas the library's overlay is an animated drawable.
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(0x55FFFFFF);
        highlight = circle;
        follower = layer::requestLayout;
    }

    /** Shows the tooltip in parent's window; fitToScreen keeps the bubble inside the window. */
    public void show(View parent, Gravity gravity, boolean fitToScreen) {
        if (popup.isShowing()) {
            popup.dismiss();
        }
        this.anchor = spec.anchor != null ? spec.anchor : parent;
        this.fitToScreen = fitToScreen;
        if (spec.overlay) {
            int size = Math.min(anchor.getWidth(), anchor.getHeight());
            int cx = anchor.getWidth() / 2 + spec.xOffset;
            int cy = anchor.getHeight() / 2;
            highlight.setBounds(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2);
            anchor.getOverlay().add(highlight);
        }
        if (spec.follow) {
            anchor.getViewTreeObserver().addOnScrollChangedListener(follower);
        }
        popup.showAtLocation(parent, android.view.Gravity.NO_GRAVITY, 0, 0);
    }

    public void dismiss() {
        popup.dismiss();
    }

    private void detach() {
        if (anchor != null) {
            anchor.getOverlay().remove(highlight);
            if (anchor.getViewTreeObserver().isAlive()) {
                anchor.getViewTreeObserver().removeOnScrollChangedListener(follower);
            }
        }
    }

    /** Full-window layer: places the bubble above the anchor and applies the close policy. */
    private final class Layer extends FrameLayout {
        Layer(Context context) {
            super(context);
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            if (anchor == null) {
                return;
            }
            int[] self = new int[2];
            int[] at = new int[2];
            getLocationOnScreen(self);
            anchor.getLocationOnScreen(at);
            int width = bubble.getMeasuredWidth();
            int height = bubble.getMeasuredHeight();
            int pointX = at[0] - self[0] + anchor.getWidth() / 2 + spec.xOffset;
            int x = pointX - width / 2;
            int y = at[1] - self[1] + spec.yOffset - height;
            if (fitToScreen) {
                x = Math.max(0, Math.min(x, getWidth() - width));
                y = Math.max(0, y);
            }
            bubble.layout(x, y, x + width, y + height);
            float room = (width - arrowView.getWidth()) / 2f;
            arrowView.setTranslationX(Math.max(-room, Math.min(room, pointX - x - width / 2f)));
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                float x = event.getX();
                float y = event.getY();
                boolean inside = x >= bubble.getLeft() && x < bubble.getRight()
                        && y >= bubble.getTop() && y < bubble.getBottom();
                if (inside ? spec.closePolicy.inside : spec.closePolicy.outside) {
                    dismiss();
                }
            }
            return spec.closePolicy.consume;
        }
    }
}

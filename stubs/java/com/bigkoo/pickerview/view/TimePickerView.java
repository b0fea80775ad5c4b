// Stand-in for Android-PickerView 4.1 (not served): a date/time picker made of framework
// NumberPicker wheels, one per field switched on in the type array, kept within the range.
// With a custom layout the wheels go into its view with id "timepicker" when it has one, else
// at its end. show() adds the picker to the decor view (or the activity content); returnData()
// hands the selected date to the OnTimeSelectListener.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class TimePickerView {
    private static final int[] FIELDS = {
        Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND
    };

    private final PickerOptions options;
    private final Calendar start;
    private final Calendar end;
    /** The selection, one Calendar value per field (month 0-based). */
    private final int[] values = new int[6];
    private final NumberPicker[] wheels = new NumberPicker[6];
    private final View rootView;
    private View clickView;
    private boolean keyBackCancelable = true;

    public TimePickerView(PickerOptions options) {
        this.options = options;
        start = options.startDate != null ? (Calendar) options.startDate.clone()
                : new GregorianCalendar(1900, Calendar.JANUARY, 1);
        Calendar last = options.endDate != null ? (Calendar) options.endDate.clone()
                : new GregorianCalendar(2100, Calendar.DECEMBER, 31, 23, 59, 59);
        end = last.before(start) ? (Calendar) start.clone() : last;
        rootView = buildViews(options.context);
        read(options.date != null ? options.date : Calendar.getInstance());
        update();
    }

    public void setDate(Calendar date) {
        read(date);
        update();
    }

    public void returnData() {
        if (options.timeSelectListener != null) {
            options.timeSelectListener.onTimeSelect(getTime(), clickView);
        }
    }

    public void setKeyBackCancelable(boolean cancelable) {
        keyBackCancelable = cancelable;
    }

    public void show(View v, boolean withAnim) {
        clickView = v;
        if (rootView.getParent() == null) {
            host().addView(rootView);
            if (withAnim) {
                // The library slides the picker in from the bottom; this stub fades it in.
                rootView.startAnimation(AnimationUtils.loadAnimation(options.context, android.R.anim.fade_in));
            }
        }
        rootView.requestFocus();
    }

    private ViewGroup host() {
        if (options.decorView != null) {
            return options.decorView;
        }
        return ((Activity) options.context).findViewById(android.R.id.content);
    }

    private View buildViews(final Context context) {
        LinearLayout row = new LinearLayout(context) {
            private final Paint paint = new Paint();

            @Override
            protected void dispatchDraw(Canvas canvas) {
                super.dispatchDraw(canvas);
                // the middle of the three visible rows is the selection
                paint.setColor(options.dividerColor);
                float third = getHeight() / 3f;
                canvas.drawRect(0, third - 1, getWidth(), third, paint);
                canvas.drawRect(0, 2 * third, getWidth(), 2 * third + 1, paint);
            }
        };
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < 6; i++) {
            if (i >= options.type.length || !options.type[i]) {
                continue;
            }
            final int field = i;
            NumberPicker wheel = new NumberPicker(context);
            wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            // NumberPicker has setters for text size and divider height only from API 29. Below
            // that, the sp size is not applied here and the wheel's own divider stays under the
            // drawn lines, while the library's wheels use the size on every version.
            if (Build.VERSION.SDK_INT >= 29) {
                wheel.setSelectionDividerHeight(0);
                wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                        options.textSizeContent, context.getResources().getDisplayMetrics()));
            }
            wheel.setOnValueChangedListener((picker, oldVal, newVal) -> {
                values[field] = newVal - offset(field);
                update();
                if (options.timeSelectChangeListener != null) {
                    options.timeSelectChangeListener.onTimeSelectChanged(getTime());
                }
            });
            wheels[i] = wheel;
            row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        View root = row;
        if (options.layoutRes != 0) {
            ViewGroup parent = options.decorView;
            View custom = LayoutInflater.from(context).inflate(options.layoutRes, parent, false);
            int id = context.getResources().getIdentifier("timepicker", "id", context.getPackageName());
            View slot = id == 0 ? null : custom.findViewById(id);
            ViewGroup container = slot instanceof ViewGroup ? (ViewGroup) slot
                    : custom instanceof ViewGroup ? (ViewGroup) custom : null;
            if (container == null) {
                LinearLayout box = new LinearLayout(context);
                box.setOrientation(LinearLayout.VERTICAL);
                box.addView(custom);
                container = box;
                custom = box;
            }
            container.addView(row, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            root = custom;
        }
        root.setClickable(true); // touches on the picker stay on the picker
        root.setFocusableInTouchMode(true);
        root.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_BACK || !keyBackCancelable || rootView.getParent() == null) {
                return false;
            }
            if (event.getAction() == KeyEvent.ACTION_UP) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
            return true;
        });
        if (options.customListener != null) {
            options.customListener.customLayout(root);
        }
        return root;
    }

    private void read(Calendar date) {
        for (int i = 0; i < 6; i++) {
            values[i] = date.get(FIELDS[i]);
        }
    }

    /** Keeps the selection inside the range and the real calendar, then moves the wheels to it. */
    private void update() {
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < 6; i++) {
            int min = i == 2 ? 1 : i == 0 ? start.get(Calendar.YEAR) : 0;
            int max;
            switch (i) {
                case 0: max = end.get(Calendar.YEAR); break;
                case 1: max = Calendar.DECEMBER; break;
                case 2: max = new GregorianCalendar(values[0], values[1], 1).getActualMaximum(Calendar.DAY_OF_MONTH); break;
                case 3: max = 23; break;
                default: max = 59; break;
            }
            if (atStart) {
                min = Math.max(min, start.get(FIELDS[i]));
            }
            if (atEnd) {
                max = Math.min(max, end.get(FIELDS[i]));
            }
            values[i] = Math.max(min, Math.min(max, values[i]));
            atStart &= values[i] == start.get(FIELDS[i]);
            atEnd &= values[i] == end.get(FIELDS[i]);
            if (wheels[i] != null) {
                fit(wheels[i], i, min, max);
            }
        }
    }

    private void fit(NumberPicker wheel, int field, int min, int max) {
        int shift = offset(field);
        String label = field < options.labels.length ? options.labels[field] : null;
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(max + shift);
        wheel.setMinValue(min + shift);
        if (label != null && !label.isEmpty()) {
            String[] shown = new String[max - min + 1];
            for (int k = 0; k < shown.length; k++) {
                shown[k] = (min + shift + k) + label;
            }
            wheel.setDisplayedValues(shown);
        }
        wheel.setWrapSelectorWheel(options.cyclic);
        wheel.setValue(values[field] + shift);
    }

    /** Months are shown 1 to 12. */
    private static int offset(int field) {
        return field == 1 ? 1 : 0;
    }

    private Date getTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(values[0], values[1], values[2], values[3], values[4], values[5]);
        return calendar.getTime();
    }
}

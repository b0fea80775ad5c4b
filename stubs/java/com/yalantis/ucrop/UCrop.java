// Stand-in for uCrop (not served): describes one crop (source, destination, aspect ratio,
// screen options) and starts UCropActivity for it; the cropped file's Uri comes back in the
// result and is read with getOutput.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Builds the crop request in a Bundle and starts UCropActivity with request code 69, as uCrop
 * does; unlike uCrop, whose keys are public (EXTRA_INPUT_URI is "com.yalantis.ucrop.InputUri"),
 * these keys are package-private and named otherwise, so lookups by uCrop's key strings find
 * nothing here.
 */
public class UCrop {
    public static final int REQUEST_CROP = 69;

    static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.SOURCE";
    static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OUTPUT";
    static final String EXTRA_ASPECT_RATIO_X = "com.yalantis.ucrop.RATIO_X";
    static final String EXTRA_ASPECT_RATIO_Y = "com.yalantis.ucrop.RATIO_Y";

    private final Bundle extras = new Bundle();

    private UCrop(Uri source, Uri destination) {
        extras.putParcelable(EXTRA_INPUT_URI, source);
        extras.putParcelable(EXTRA_OUTPUT_URI, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withAspectRatio(float x, float y) {
        extras.putFloat(EXTRA_ASPECT_RATIO_X, x);
        extras.putFloat(EXTRA_ASPECT_RATIO_Y, y);
        return this;
    }

    public UCrop withOptions(Options options) {
        extras.putAll(options.bundle);
        return this;
    }

    public Intent getIntent(Context context) {
        return new Intent(context, UCropActivity.class).putExtras(extras);
    }

    public void start(Activity activity) {
        activity.startActivityForResult(getIntent(activity), REQUEST_CROP);
    }

    public void start(Context context, Fragment fragment) {
        fragment.startActivityForResult(getIntent(context), REQUEST_CROP);
    }

    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    public static class Options {
        static final String EXTRA_TOOLBAR_TITLE = "com.yalantis.ucrop.TITLE";
        static final String EXTRA_TOOLBAR_COLOR = "com.yalantis.ucrop.TOOLBAR_COLOR";
        static final String EXTRA_TOOLBAR_WIDGET_COLOR = "com.yalantis.ucrop.WIDGET_COLOR";
        static final String EXTRA_STATUS_BAR_COLOR = "com.yalantis.ucrop.STATUS_BAR_COLOR";

        private final Bundle bundle = new Bundle();

        public void setToolbarTitle(String title) {
            bundle.putString(EXTRA_TOOLBAR_TITLE, title);
        }

        public void setToolbarColor(int color) {
            bundle.putInt(EXTRA_TOOLBAR_COLOR, color);
        }

        public void setToolbarWidgetColor(int color) {
            bundle.putInt(EXTRA_TOOLBAR_WIDGET_COLOR, color);
        }

        public void setStatusBarColor(int color) {
            bundle.putInt(EXTRA_STATUS_BAR_COLOR, color);
        }
    }
}

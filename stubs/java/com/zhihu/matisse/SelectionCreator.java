// Stand-in for Matisse (not served): the settings of one pick. forResult opens PickerActivity,
// which runs the system picker and returns the picked Uris as "extra_result_selection".
// Camera capture, the original-size toggle and the image engine belong to Matisse's own gallery;
// the system picker has none of them, so those settings are accepted and have no effect.
package com.zhihu.matisse;

import android.content.Intent;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.ui.PickerActivity;

import java.util.ArrayList;
import java.util.Set;

public final class SelectionCreator {
    private final Matisse matisse;
    private final Set<MimeType> mimeTypes;
    private int maxSelectable = 1;
    private int orientation = -1; // ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes) {
        this.matisse = matisse;
        this.mimeTypes = mimeTypes;
    }

    public SelectionCreator capture(boolean enable) {
        return this;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        if (maxSelectable < 1) {
            throw new IllegalArgumentException("maxSelectable must be greater than or equal to one");
        }
        this.maxSelectable = maxSelectable;
        return this;
    }

    public SelectionCreator originalEnable(boolean enable) {
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    public SelectionCreator imageEngine(ImageEngine imageEngine) {
        return this;
    }

    /**
     * Settings travel to PickerActivity as Intent extras, whereas Matisse keeps them in a shared
     * SelectionSpec singleton that its gallery reads.
     */
    public void forResult(int requestCode) {
        ArrayList<String> types = new ArrayList<>();
        for (MimeType type : mimeTypes) {
            types.add(type.toString());
        }
        Intent intent = new Intent(matisse.getActivity(), PickerActivity.class)
                .putStringArrayListExtra(PickerActivity.EXTRA_MIME_TYPES, types)
                .putExtra(PickerActivity.EXTRA_MAX_SELECTABLE, maxSelectable)
                .putExtra(PickerActivity.EXTRA_ORIENTATION, orientation);
        matisse.startForResult(intent, requestCode);
    }
}

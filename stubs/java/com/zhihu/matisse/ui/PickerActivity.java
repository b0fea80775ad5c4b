// Stand-in for Matisse's gallery screen: an invisible relay that opens the system picker
// (ACTION_GET_CONTENT for images of the chosen types) and answers with the picked Uris in
// "extra_result_selection", at most maxSelectable of them. Needs a manifest entry, best with a
// translucent no-title theme.
package com.zhihu.matisse.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;

public class PickerActivity extends Activity {
    public static final String EXTRA_MIME_TYPES = "com.zhihu.matisse.ui.MIME_TYPES";
    public static final String EXTRA_MAX_SELECTABLE = "com.zhihu.matisse.ui.MAX_SELECTABLE";
    public static final String EXTRA_ORIENTATION = "com.zhihu.matisse.ui.ORIENTATION";
    private static final String EXTRA_RESULT_SELECTION = "extra_result_selection";
    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int orientation = getIntent().getIntExtra(EXTRA_ORIENTATION, -1);
        if (orientation != -1) { // -1 is SCREEN_ORIENTATION_UNSPECIFIED
            setRequestedOrientation(orientation);
        }
        if (savedInstanceState != null) {
            return; // the system picker is already open
        }
        ArrayList<String> types = getIntent().getStringArrayListExtra(EXTRA_MIME_TYPES);
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .setType("image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectable() > 1);
        if (types != null && !types.isEmpty()) {
            pick.putExtra(Intent.EXTRA_MIME_TYPES, types.toArray(new String[0]));
        }
        startActivityForResult(pick, REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        ArrayList<Uri> picked = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    add(picked, clip.getItemAt(i).getUri());
                }
            } else {
                add(picked, data.getData());
            }
        }
        if (picked.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            // Only Uris go back here, while Matisse also returns file paths under
            // extra_result_selection_path.
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(EXTRA_RESULT_SELECTION, picked));
        }
        finish();
    }

    private void add(ArrayList<Uri> picked, Uri uri) {
        // Picks beyond maxSelectable are dropped silently, whereas Matisse's gallery stops the
        // user from selecting more than that.
        if (uri != null && picked.size() < maxSelectable()) {
            picked.add(uri);
        }
    }

    private int maxSelectable() {
        return getIntent().getIntExtra(EXTRA_MAX_SELECTABLE, 1);
    }
}

/*
 * Callback interface that delivers a media selection as a list of URIs and a list of string paths.
 */
package app.callback;

import android.net.Uri;

import java.util.List;

public interface MediaSelectCallback {
    void onMediaSelected(List<Uri> uris, List<String> paths);
}

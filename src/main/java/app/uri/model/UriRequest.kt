/*
 * Wraps a link and its context for the handler chain.
 */
package app.uri.model

import android.content.Context
import android.net.Uri

/** A link to open from [context]; its query parameters become extras of the target. */
open class UriRequest(val context: Context, val uri: Uri) {
    /**
     * Rebuilt on each read. A repeated name keeps its first value, and a name with no value maps
     * to an empty string.
     */
    val queryParams: Map<String, Any>
        get() = uri.queryParameterNames.associateWith { uri.getQueryParameter(it).orEmpty() }
}

/*
 * Matches requests by scheme and host, then routes them through the child PathHandlers that
 * addPath registers in the inherited handler list.
 */
package router.handler

import android.net.Uri
import app.uri.model.UriRequest

abstract class AbstractUriHandler(val uri: Uri) : ChainHandler() {

    override fun canHandle(uriRequest: UriRequest): Boolean {
        val originUri = uriRequest.uri
        return matchesPart(uri.scheme, originUri.scheme) && matchesPart(uri.host, originUri.host)
    }

    /**
     * A null or empty expected part matches anything, so a handler built with an empty host
     * accepts every host.
     */
    fun matchesPart(expect: String?, actual: String?): Boolean {
        return expect.isNullOrEmpty() || expect == actual
    }

    /**
     * @see [PathHandler]
     */
    fun addPath(path: String, block: PathHandler.() -> Unit) {

        val pathUri = Uri.parse(path)
        // The priority is the pattern's segment count, e.g. "game/detail" gives 2.
        val priority = pathUri.pathSegments.size
        val pathHandler = PathHandler(path)
        // The block runs before validation, so it must set intentHandler or addPath throws.
        block(pathHandler)
        val pathPattern = pathHandler.pathUri.toString()

        if (pathPattern.isEmpty())
            throw IllegalArgumentException("path mustn't empty")

        if (pathHandler.intentHandler == null) {
            throw IllegalArgumentException("activity and action can't both be null")
        }
        handlers.insert(pathHandler, priority)
    }
}

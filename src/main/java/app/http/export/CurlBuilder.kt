/*
 * Builds a one-line curl command from a capture: the upper-cased method, then every request
 * header, then a Content-Type header from the capture's content type if none is listed, then the
 * body as -d when non-empty, and last the quoted url.
 */
package app.http.export

import app.http.model.HttpHeader
import io.belvinor.android.sdk.watcher.http.domain.HttpCapture
import java.util.LinkedList

object CurlBuilder {

    fun toCurl(capture: HttpCapture): String {
        val args = ArrayList<String>()
        //Add method.
        args.add("curl")

        val method = capture.method.toUpperCase()
        args.add(String.format("-X %s", method))

        val headers = LinkedList<HttpHeader>()
        //Add request headers.
        headers.addAll(capture.listRequestHeaders())
        args.addAll(headers.map {
            String.format("-H '%s: %s'", it.name, it.value)
        })

        //Add default request Content-Type.
        val content = capture.requestContentType
        // The name match is exact, so the extra header is added only when no header is named
        // exactly Content-Type.
        if (!content.isNullOrEmpty() && headers.none {
                    it.name == "Content-Type"
                }) {
            args.add(String.format("-H '%s: %s'", "Content-Type", capture.requestContentType))
        }

        //Add request body.
        if (!capture.requestBody.isNullOrEmpty()) {
            args.add(String.format("-d '%s'", capture.requestBody))
        }

        //Add url.
        args.add(String.format("'%s'", capture.url))
        // E.g. a GET with one header A: b gives curl -X GET -H 'A: b' followed by the quoted url.
        return args.joinToString(" ")
    }
}

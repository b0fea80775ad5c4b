package app.http.export

import app.http.model.HttpHeader
import io.belvinor.android.sdk.watcher.http.domain.HttpCapture
import java.util.LinkedList

object CurlBuilder {

    fun toCurl(capture: HttpCapture): String {
        val args = ArrayList<String>()
        //Add method.
        args.add("curl")

        val method = capture.getMethod().toUpperCase()
        args.add(String.format("", method))

        val headers = LinkedList<HttpHeader>()
        //Add request headers.
        headers.addAll(capture.listRequestHeaders())
        args.addAll(headers.map {
            String.format("", it.name, it.value)
        })

        //Add default request Content-Type.
        val content = capture.getRequestContentType()
        if (!content.isNullOrEmpty() && headers.none {
                    it.name == "Content-Type"
                }) {
            args.add(String.format("", "Content-Type", capture.getRequestContentType()))
        }

        //Add request body.
        if (!capture.getRequestBody().isNullOrEmpty()) {
            args.add(String.format("", capture.getRequestBody()))
        }

        //Add url.
        args.add(String.format("", capture.getUrl()))
        return args.joinToString(" ")
    }
}

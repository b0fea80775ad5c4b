/*
 * Holds a Gson instance created on first use that pretty-prints, writes field names in
 * lower_case_with_underscores and leaves HTML characters unescaped, plus a helper that renders
 * headers as HTML.
 */
package app.http.export

import app.http.model.HttpHeader
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder

object GsonProvider {


    val gson: Gson by lazy {
        GsonBuilder()
                .setPrettyPrinting()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .disableHtmlEscaping()
                .create()
    }

    fun toHeaderString(headers: List<HttpHeader>?): String {
        val sb = StringBuilder()
        // Each header becomes a bold name and its value ending in a br tag; a null list gives an
        // empty string.
        headers?.forEach {
            sb.append("<b>").append(it.name).append(":</b> ")
                    .append(it.value).append("<br>")
        }
        return sb.toString()
    }


}

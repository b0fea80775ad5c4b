/*
 * Holds one Gson instance shared by the bridges for parsing and serializing actions.
 */
package app.webview.hybrid

import com.google.gson.Gson

object GsonHolder {
    val gson: Gson = Gson()
}

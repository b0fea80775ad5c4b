/*
 * Maps a result Bundle to its "data" string, or an empty string when that key is absent.
 */
package app.profile.edit

import android.os.Bundle
import io.reactivex.functions.Function

object BundleStringMapper : Function<Bundle, String> {

    override fun apply(t: Bundle): String = t.getString("data") ?: ""

}

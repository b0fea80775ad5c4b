package app.profile.edit

import android.os.Bundle
import d.b.f0.f_2

object BundleStringMapper : f_2<Bundle, String> {

    /**
     * A missing or null "data" string maps to "", never null.
     */
    override fun apply(t: Bundle): String = t.getString("data") ?: ""

}

package image.transform

import f.i.a.r.g
import v.f_2

/**
 * Process-wide mutable settings; okHttpClient stays null until something assigns it.
 */
object ImageGlobals {

    var okHttpClient: f_2.a? = null

    var requestOptions = g()
}

/*
 * Error record whose description, code and detail default to empty, 0 and null.
 */
package io.belvinor.groupdating.business.web.hybrid

import androidx.annotation.Keep

@Keep
class HybridUploadError {
    var description: String = ""
    var code: Int = 0
    var detail: Any? = null
}

/*
 * Image and type pair; @Keep keeps it intact through code shrinking.
 */
package io.belvinor.groupdating.business.web.hybrid

import androidx.annotation.Keep

@Keep
class HybridGalleryPayload(var image: String, var type: String)

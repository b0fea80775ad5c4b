/*
 * Wraps one result value of any type; @Keep preserves it under shrinking.
 */
package io.belvinor.groupdating.business.web.hybrid

import androidx.annotation.Keep

@Keep
class HybridPayloadResult(var result: Any)

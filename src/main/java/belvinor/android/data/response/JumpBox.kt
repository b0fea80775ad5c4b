/*
 * Describes a box with an optional picture, a title, a subtitle and an optional button; closable
 * by default.
 */
package belvinor.android.data.response

import androidx.annotation.Keep
import belvinor.android.data.bean.Picture

@Keep
class JumpBox(
    var picture: Picture? = null,
    var title: String = "",
    var subtitle: String = "",
    var button: JumpBoxButton?,
    var canClose: Boolean = true,
)

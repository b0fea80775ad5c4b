/*
 * Pairs a button's label text with its link string, and both are required.
 */
package belvinor.android.data.response

import androidx.annotation.Keep

@Keep
class JumpBoxButton(
    var text: String,
    var link: String,
)

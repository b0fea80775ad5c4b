/*
 * Bundles a share card's background picture and color, main copy, subtitle and app slogan; no
 * field is nullable.
 */
package belvinor.android.data.bean

import androidx.annotation.Keep

@Keep
class ShareCardInfo(
    var sharedBackgroundPic: Picture,
    var sharedBackgroundColor: String,
    var sharedCopywriting: String,
    var sharedSubtitle: String,
    var sharedAppSlogan: String,
)

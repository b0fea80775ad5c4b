/*
 * Holds one upload token string, empty until set.
 */
package belvinor.android.data.response

import androidx.annotation.Keep

@Keep
class QiniuUptokenResponse {
    var token = ""
}

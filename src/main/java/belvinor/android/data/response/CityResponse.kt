/*
 * Carries a list of Location entries in the shared ListResponse shape.
 */
package belvinor.android.data.response

import androidx.annotation.Keep
import belvinor.android.data.bean.Location

@Keep
class CityResponse : ListResponse<Location>()

/*
 * Carries a list of Location entries, the same shape as CityResponse.
 */
package belvinor.android.data.response

import androidx.annotation.Keep
import belvinor.android.data.bean.Location

@Keep
class ProvinceResponse : ListResponse<Location>()

/*
 * Specializes ListResponse for Location elements and adds no members of its own.
 */
package belvinor.android.data.response

import androidx.annotation.Keep
import belvinor.android.data.bean.Location

@Keep
class LocationsResponse : ListResponse<Location>()

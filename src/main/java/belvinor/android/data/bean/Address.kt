package belvinor.android.data.bean

import androidx.annotation.Keep
import java.io.Serializable

/** A residence: the district ([address]) within a city (GET /users/residence, POST /users/updateResidence). */
@Keep
data class Address(
    var address: String = "",
    var city: String = "",
    var cityId: Int = -1
) : Serializable

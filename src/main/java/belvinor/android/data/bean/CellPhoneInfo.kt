package belvinor.android.data.bean

import androidx.annotation.Keep
import java.io.Serializable

/** The phone number a user signs in with. */
@Keep
data class CellPhoneInfo(
    var areaCode: String = "",
    var phoneNumber: String = ""
) : Serializable

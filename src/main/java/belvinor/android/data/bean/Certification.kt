package belvinor.android.data.bean

import androidx.annotation.Keep
import java.io.Serializable

/** A mark shown beside a user's name: its logo and what it certifies. */
@Keep
data class Certification(
    var logo: Picture = Picture(),
    var description: String = ""
) : Serializable

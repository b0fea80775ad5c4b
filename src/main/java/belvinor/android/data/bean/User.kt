/*
 * Holds a user's profile and derives display values from it: age, a formatted birth date, height
 * and job text, and the combined photo list. displayList rebuilds a shared buffer from avatar and
 * pictures, and canSkipGuide and canGoHome both read it. processPic splits an incoming list into
 * the avatar and the remaining pictures. Equality and hashing use only id.
 */
package belvinor.android.data.bean

import androidx.annotation.Keep
import com.soywiz.klock.DateFormat
import com.soywiz.klock.DateTime
import com.soywiz.klock.TimezoneOffset
import com.soywiz.klock.minutes
import app.util.HybridHelper
import java.io.Serializable

@Keep
data class User(
    var avatar: Picture = Picture(),
    var bio: String = "",
    var birthdayTimestampMs: Long = -1,
    var cellPhoneInfo: CellPhoneInfo = CellPhoneInfo(),
    var address: String = "",
    var city: String = "",
    var cityId: Int = -1,
    var gender: String = MALE,
    var hasPreferredActivities: Boolean = false,
    var height: Int = 0,
    var hometown: String = "",
    var hometownId: Int = -1,
    var id: String = "",
    var industry: String = "",
    var industryId: Int = -1,
    var job: String = "",
    var matchStatus: String = "",
    var newUser: Boolean = false,
    private val pictures: ArrayList<Picture> = ArrayList(),
    var school: String = "",
    var username: String = "",
    var constellationName: String = "",
    val activityTypes: ArrayList<Movement> = ArrayList(),
    var neteaseIMInfo: NeteaseImInfo = NeteaseImInfo(),
    var certifications: ArrayList<Certification> = ArrayList(),
    //将所有图片放到一个数组中
    private val displayPic: ArrayList<Picture> = ArrayList()
) : Serializable {

    /**
     * Subtracts the birth year from the current year, then takes one off if today's day-of-year is
     * before the birthday's; e.g. born on day 200 of 1990 and asked on day 150 of 2024 gives 34 -
     * 1 = 33.
     */
    fun age(): Int {
        val birthday = DateTime(birthdayTimestampMs)
        val now = DateTime.now()
        val years = now.yearInt - birthday.yearInt
        // 今年的生日还没到则少算一岁
        return if (now.dayOfYear < birthday.dayOfYear) years - 1 else years
    }

    /**
     * Formats at offset zero, so the result is the UTC calendar date of the timestamp, whatever
     * the device time zone.
     */
    fun birth(): String =
        DateFormat("yyyy-MM-dd").format(DateTime(birthdayTimestampMs).toOffset(TimezoneOffset(0.minutes)))

    /**
     * All three conditions must hold, so a user with no avatar key and no pictures never
     * qualifies.
     */
    fun canGoHome(): Boolean = !newUser && hasPreferredActivities && canSkipGuide()

    fun canSkipGuide(): Boolean = displayList.isNotEmpty()

    /**
     * @return 将头像和照片合并成一集合
     */
    val displayList: ArrayList<Picture>
        get() {
            // The buffer is reused, so it must be cleared first or every read would append
            // duplicates; each read also returns the same list instance, which the next read
            // overwrites.
            displayPic.clear()
            // An avatar without a key (the default one) is no picture.
            avatar?.takeIf { it.key.isNotEmpty() }?.let { displayPic.add(it) }
            displayPic.addAll(pictures)
            return displayPic
        }

    /**
     * Any gender value other than MALE, including an empty string, shows as female.
     */
    fun genderStr(): String = if (gender == MALE) "男" else "女"

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            // Compares exact runtime classes, so a subclass instance never equals a User.
            other?.javaClass != User::class.java -> false
            else -> id == (other as User).id
        }
    }

    override fun hashCode(): Int = id.hashCode()

    /**
     * Zero or negative heights give an empty string; 170 gives "170cm".
     */
    fun heightStr(): String = if (height > 0) StringBuilder().append(height).append("cm").toString() else ""

    /**
     * When both are present they are joined with a middle dot, e.g. industry "IT" and job
     * "Engineer" give "IT·Engineer".
     */
    fun jobDescription(): String = when {
        job.isNullOrEmpty() && industry.isNullOrEmpty() -> ""
        job.isNullOrEmpty() && !industry.isNullOrEmpty() -> industry
        industry.isNullOrEmpty() && !job.isNullOrEmpty() -> job
        else -> "$industry·$job"
    }

    /**
     * 处理图片，将集合拆分为头像和其他
     */
    fun processPic(list: List<Picture>) {
        // An empty list leaves avatar and pictures unchanged; otherwise the first entry becomes
        // avatar.
        if (list.isNotEmpty()) {
            avatar = list[0]
            HybridHelper.addAll(pictures, list)
            pictures.removeAt(0)
        }
    }

    companion object {
        const val MALE = "MALE"
        const val FEMALE = "FEMALE"
    }
}

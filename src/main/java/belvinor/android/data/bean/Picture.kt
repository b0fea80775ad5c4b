/*
 * Image reference whose URL is private and reachable only through three size accessors; middle and
 * small append a thumbnail query scaled to the screen width.
 */
package belvinor.android.data.bean

import androidx.annotation.Keep
import app.util.DisplayUtils
import java.io.Serializable

@Keep
data class Picture(
  var key: String = "",
  private var url: String = "",
  var width: Int = 0,
  var height: Int = 0
) : Serializable {

  fun large() = url

  /**
   * Multiplies before dividing so integer math keeps precision; e.g. a 1080 screen gives 1080*2/3
   * = 720, while small gives 1080/3 = 360.
   */
  fun middle() =
    "$url?imageMogr2/thumbnail/${DisplayUtils.getScreenWidth() * 2 / 3}x/interlace/1/"

  fun small() = "$url?imageMogr2/thumbnail/${DisplayUtils.getScreenWidth() / 3}x/interlace/1/"
}

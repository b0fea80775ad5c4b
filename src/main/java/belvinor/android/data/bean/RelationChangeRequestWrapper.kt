/*
 * Wraps relation change requests in a ListResponse list and makes the wrapper Parcelable; of
 * builds a one-item wrapper, and parceling carries only a presence marker.
 */
package belvinor.android.data.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import belvinor.android.data.response.ListResponse

@Keep
class RelationChangeRequestWrapper() : ListResponse<RelationChangeRequest>(),
  Parcelable {

  /**
   * Writes only the marker 1, which createFromParcel tests for non-zero, so the two must change
   * together.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(1)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<RelationChangeRequestWrapper> =
      object : Parcelable.Creator<RelationChangeRequestWrapper> {

        // A zero marker yields null and any other value yields a new wrapper, so callers may
        // receive null.
        override fun createFromParcel(parcel: Parcel): RelationChangeRequestWrapper? {
          var rc: RelationChangeRequestWrapper? = null
          if (parcel.readInt() != 0)
            rc = RelationChangeRequestWrapper()
          return rc
        }

        override fun newArray(size: Int): Array<RelationChangeRequestWrapper?> {
          return arrayOfNulls(size)
        }
      }

    fun of(request: RelationChangeRequest) =
      RelationChangeRequestWrapper().apply { items.add(request) }
  }
}

/*
 * Saves an indicator view's page and segment count. They are written to a Parcel after the
 * superclass state and read back through CREATOR in the same order.
 */
package app.ui.indicator

import android.os.Parcel
import android.os.Parcelable
import android.view.View

internal class IndicatorSavedState : View.BaseSavedState {

    var page: Int = 0
    var segmentCount: Int = 0

    /**
     * Used when saving: it wraps the state returned by the view's superclass.
     */
    constructor(superState: Parcelable) : super(superState) {}

    /**
     * Fields must be read in the same order writeToParcel writes them: page, then segmentCount.
     */
    private constructor(parcel: Parcel) : super(parcel) {
        this.page = parcel.readInt()
        this.segmentCount = parcel.readInt()
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The superclass state must come first, because the parcel constructor's super(parcel)
        // reads it before page and segmentCount.
        super.writeToParcel(out, flags)
        out.writeInt(this.page)
        out.writeInt(this.segmentCount)
    }
    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<IndicatorSavedState> {
            override fun createFromParcel(parcel: Parcel): IndicatorSavedState {
                return IndicatorSavedState(parcel)
            }

            override fun newArray(size: Int): Array<IndicatorSavedState?> {
                return arrayOfNulls(size)
            }
        }
    }
}

/*
 * Holds three optional integer event values for a cash-out page and passes them through an Android
 * Parcel. Writing and reading use the same layout for each field: 0 for null, or 1 followed by the
 * value.
 */
package app.cashout.model

import android.os.Parcel
import android.os.Parcelable

data class BraleLioCashOutPageEvents(
    val buttonOptionEvent: Int?,
    val buttonWithdrawClickEvent: Int?,
    val impressionEvent: Int?,
) : Parcelable {
    override fun describeContents() = 0

    /**
     * Fields go out in declaration order. Reordering them here without matching createFromParcel
     * would shift every later read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        if (buttonOptionEvent == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(buttonOptionEvent)
        }
        if (buttonWithdrawClickEvent == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(buttonWithdrawClickEvent)
        }
        if (impressionEvent == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(impressionEvent)
        }
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<BraleLioCashOutPageEvents> {
            // A nonzero flag takes the next int as the value, so (7, null, 2) is read from 1, 7,
            // 0, 1, 2.
            override fun createFromParcel(parcel: Parcel) = BraleLioCashOutPageEvents(
                buttonOptionEvent = if (parcel.readInt() == 0) null else parcel.readInt(),
                buttonWithdrawClickEvent = if (parcel.readInt() == 0) null else parcel.readInt(),
                impressionEvent = if (parcel.readInt() == 0) null else parcel.readInt(),
            )

            override fun newArray(size: Int) = arrayOfNulls<BraleLioCashOutPageEvents>(size)
        }
    }
}

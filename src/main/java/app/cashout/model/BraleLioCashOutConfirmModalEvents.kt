/*
 * Holds three optional integer event values for a confirm modal and moves them through an Android
 * Parcel. writeToParcel and CREATOR share one layout: for each field in declaration order, a
 * presence flag, then the value when it is present.
 */
package app.cashout.model

import android.os.Parcel
import android.os.Parcelable

data class BraleLioCashOutConfirmModalEvents(
    val buttonCloseClickEvent: Int?,
    val buttonConfirmClickEvent: Int?,
    val impressionEvent: Int?,
) : Parcelable {
    override fun describeContents() = 0

    /**
     * For example (null, 5, null) is written as the ints 0, 1, 5, 0. A null field writes only its
     * 0 flag.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        if (buttonCloseClickEvent == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(buttonCloseClickEvent)
        }
        if (buttonConfirmClickEvent == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(buttonConfirmClickEvent)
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
        val CREATOR = object : Parcelable.Creator<BraleLioCashOutConfirmModalEvents> {
            // Named arguments are evaluated in the order written, so each flag is read just before
            // its value. A flag of 0 gives null, and any other flag reads the next int.
            override fun createFromParcel(parcel: Parcel) = BraleLioCashOutConfirmModalEvents(
                buttonCloseClickEvent = if (parcel.readInt() == 0) null else parcel.readInt(),
                buttonConfirmClickEvent = if (parcel.readInt() == 0) null else parcel.readInt(),
                impressionEvent = if (parcel.readInt() == 0) null else parcel.readInt(),
            )

            override fun newArray(size: Int) = arrayOfNulls<BraleLioCashOutConfirmModalEvents>(size)
        }
    }
}

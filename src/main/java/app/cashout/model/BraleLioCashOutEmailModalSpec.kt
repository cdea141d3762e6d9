/*
 * Carries the four strings for an email modal across an Android Parcel. writeToParcel and CREATOR
 * use the same field order, and any added field must keep that order on both sides.
 */
package app.cashout.model

import android.os.Parcel
import android.os.Parcelable

data class BraleLioCashOutEmailModalSpec(
    val title: String,
    val message: String,
    val hint: String,
    val button: String,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(title)
        writeString(message)
        writeString(hint)
        writeString(button)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<BraleLioCashOutEmailModalSpec> {
            // Each read is cast to String, so a null in any slot throws instead of building the
            // spec.
            override fun createFromParcel(parcel: Parcel) = BraleLioCashOutEmailModalSpec(
                title = parcel.readString() as String,
                message = parcel.readString() as String,
                hint = parcel.readString() as String,
                button = parcel.readString() as String,
            )

            override fun newArray(size: Int) = arrayOfNulls<BraleLioCashOutEmailModalSpec>(size)
        }
    }
}

/*
 * Carries the texts and currency code for a confirm modal across an Android Parcel. The five
 * fields are written in declaration order and CREATOR reads them back in that same order.
 */
package app.cashout.model

import android.os.Parcel
import android.os.Parcelable

data class BraleLioCashOutConfirmModalSpec(
    val buttonConfirm: String,
    val message: String,
    val buttonCancel: String?,
    val title: String,
    val currencyCode: String,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(buttonConfirm)
        writeString(message)
        // buttonCancel is the only nullable field. writeString accepts null, and readString
        // returns it as null.
        writeString(buttonCancel)
        writeString(title)
        writeString(currencyCode)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<BraleLioCashOutConfirmModalSpec> {
            // The as String casts throw if any non-nullable field reads back null, so a mismatched
            // parcel fails here rather than producing the spec.
            override fun createFromParcel(parcel: Parcel) = BraleLioCashOutConfirmModalSpec(
                buttonConfirm = parcel.readString() as String,
                message = parcel.readString() as String,
                buttonCancel = parcel.readString(),
                title = parcel.readString() as String,
                currencyCode = parcel.readString() as String,
            )

            override fun newArray(size: Int) = arrayOfNulls<BraleLioCashOutConfirmModalSpec>(size)
        }
    }
}

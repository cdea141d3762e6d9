/*
 * Holds an optional subject and a required message for a share action, parcelled as two strings in
 * that order.
 */
package app.earnings

import android.os.Parcel
import android.os.Parcelable

data class NativeShareSpec(
    val subject: String?,
    val message: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(subject)
        dest.writeString(message)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NativeShareSpec> {
            // readString returns a nullable value, and !! forces the message non-null, so a null
            // written there fails on read.
            override fun createFromParcel(parcel: Parcel): NativeShareSpec {
                return NativeShareSpec(
                    parcel.readString(),
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<NativeShareSpec?> {
                return arrayOfNulls(size)
            }
        }
    }
}

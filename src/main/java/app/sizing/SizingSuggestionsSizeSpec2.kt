/*
 * Pairs a size's display name with its value and parcels them as two strings, display name first;
 * createFromParcel reads them back in that same order.
 */
package app.sizing

import android.os.Parcel
import android.os.Parcelable

data class SizingSuggestionsSizeSpec2(
    val displayName: String,
    val value: String,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(displayName)
        dest.writeString(value)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SizingSuggestionsSizeSpec2> {
            override fun createFromParcel(parcel: Parcel): SizingSuggestionsSizeSpec2 {
                return SizingSuggestionsSizeSpec2(
                    displayName = parcel.readString()!!,
                    value = parcel.readString()!!,
                )
            }

            override fun newArray(size: Int): Array<SizingSuggestionsSizeSpec2?> = arrayOfNulls(size)
        }
    }
}

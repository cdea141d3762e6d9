/*
 * Pairs a country's display name with its code and parcels both as two strings, name first, then
 * code. The creator reads them back in that order and throws at the !! check if either comes back
 * null.
 */
package app.sizing

import android.os.Parcel
import android.os.Parcelable

data class SizingSuggestionsCountrySpec(
    val name: String,
    val code: String,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(code)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SizingSuggestionsCountrySpec> = CountrySpecCreator()
    }

    class CountrySpecCreator : Parcelable.Creator<SizingSuggestionsCountrySpec> {
        override fun createFromParcel(parcel: Parcel): SizingSuggestionsCountrySpec {
            return SizingSuggestionsCountrySpec(
                name = parcel.readString()!!,
                code = parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<SizingSuggestionsCountrySpec?> = arrayOfNulls(size)
    }
}

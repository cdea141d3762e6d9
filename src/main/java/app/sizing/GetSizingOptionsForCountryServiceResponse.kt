/*
 * Carries the sizing options for a country together with the unselected and suggestion texts, and
 * writes them to a Parcel by hand. writeToParcel emits the option count, then each option, then
 * the two strings. createFromParcel reads back in exactly that order, so the two orders must
 * change together or fields will be read from the wrong positions.
 */
package app.sizing

import android.os.Parcel
import android.os.Parcelable

data class GetSizingOptionsForCountryServiceResponse(
    val options: List<SizingSuggestionsSizeSpec2> = emptyList(),
    val unselectedText: String,
    val suggestionText: String,
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count goes first so the reader knows how many options to read; for example 3 here
        // means three option records follow before the strings.
        dest.writeInt(options.size)
        options.forEach {
            it.writeToParcel(dest, flags)
        }
        dest.writeString(unselectedText)
        dest.writeString(suggestionText)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GetSizingOptionsForCountryServiceResponse> {
            override fun createFromParcel(parcel: Parcel): GetSizingOptionsForCountryServiceResponse {
                val itemSize = parcel.readInt()
                val items = ArrayList<SizingSuggestionsSizeSpec2>(itemSize)
                repeat(itemSize) {
                    items.add(SizingSuggestionsSizeSpec2.CREATOR.createFromParcel(parcel))
                }
                return GetSizingOptionsForCountryServiceResponse(
                    options = items,
                    unselectedText = parcel.readString()!!,
                    suggestionText = parcel.readString()!!,
                )
            }

            override fun newArray(size: Int): Array<GetSizingOptionsForCountryServiceResponse?> =
                arrayOfNulls<GetSizingOptionsForCountryServiceResponse>(size)
        }
    }
}

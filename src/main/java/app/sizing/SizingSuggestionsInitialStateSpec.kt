/*
 * Carries the texts and option lists a sizing picker starts from, and flattens them into a Parcel.
 * Strings are written directly; each list is written as a count followed by its entries, and each
 * entry is written by its own writeToParcel. The creator must read fields in exactly the write
 * order, because the Parcel holds no field names and any shift makes every later read land on the
 * wrong data.
 */
package app.sizing

import android.os.Parcel
import android.os.Parcelable

data class SizingSuggestionsInitialStateSpec(
    val sectionTitle: String,
    val pickerTitle: String,
    val countryOptions: List<SizingSuggestionsCountrySpec>,
    val selectedCountry: String,
    val sizeOptions: List<SizingSuggestionsSizeSpec2>,
    val unselectedSizeText: String,
    val defaultSuggestionText: String,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(sectionTitle)
        dest.writeString(pickerTitle)
        
        // The count goes first so the creator knows how many entries to read back; an empty list
        // writes only 0.
        dest.writeInt(countryOptions.size)
        countryOptions.forEach { country ->
            country.writeToParcel(dest, flags)
        }
        
        dest.writeString(selectedCountry)
        
        dest.writeInt(sizeOptions.size)
        sizeOptions.forEach { size ->
            size.writeToParcel(dest, flags)
        }
        
        dest.writeString(unselectedSizeText)
        dest.writeString(defaultSuggestionText)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SizingSuggestionsInitialStateSpec> = InitialStateSpecCreator()
    }

    class InitialStateSpecCreator : Parcelable.Creator<SizingSuggestionsInitialStateSpec> {
        override fun createFromParcel(parcel: Parcel): SizingSuggestionsInitialStateSpec {
            val sectionTitle = parcel.readString()!!
            val pickerTitle = parcel.readString()!!
            
            // This count also sizes the ArrayList up front, so it has to be the value written
            // above and not a misaligned read.
            val countryOptionsSize = parcel.readInt()
            val countryOptions = ArrayList<SizingSuggestionsCountrySpec>(countryOptionsSize)
            // Reads exactly the number of entries written, each through the country creator, which
            // consumes the name and code in the order the country spec writes them.
            repeat(countryOptionsSize) {
                countryOptions.add(SizingSuggestionsCountrySpec.CREATOR.createFromParcel(parcel))
            }
            
            val selectedCountry = parcel.readString()!!
            
            val sizeOptionsSize = parcel.readInt()
            val sizeOptions = ArrayList<SizingSuggestionsSizeSpec2>(sizeOptionsSize)
            repeat(sizeOptionsSize) {
                // Entries are read by SizingSuggestionsSizeSpec2.CREATOR, so it has to consume
                // exactly what that type's writeToParcel wrote, or unselectedSizeText and
                // defaultSuggestionText are read from the wrong position.
                sizeOptions.add(SizingSuggestionsSizeSpec2.CREATOR.createFromParcel(parcel))
            }
            
            val unselectedSizeText = parcel.readString()!!
            val defaultSuggestionText = parcel.readString()!!
            
            return SizingSuggestionsInitialStateSpec(
                sectionTitle = sectionTitle,
                pickerTitle = pickerTitle,
                countryOptions = countryOptions,
                selectedCountry = selectedCountry,
                sizeOptions = sizeOptions,
                unselectedSizeText = unselectedSizeText,
                defaultSuggestionText = defaultSuggestionText,
            )
        }

        override fun newArray(size: Int): Array<SizingSuggestionsInitialStateSpec?> = arrayOfNulls(size)
    }
}

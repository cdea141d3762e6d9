/*
 * Holds size-suggestion results: optional title and empty text, a list of suggestions, and an
 * optional confidence section, parceled by hand. The write order is title, empty text, suggestion
 * count, each suggestion, a presence flag, then the section if present. createFromParcel reads the
 * same sequence, so both methods must stay in step.
 */
package app.sizing

import android.os.Parcel
import android.os.Parcelable
import com.dorrenia.wish.api.model.BrandedBuyerGuaranteeSection

data class SizingSuggestionsResultsSpec(
    val title: String? = null,
    val emptyText: String? = null,
    val suggestions: List<SizingSuggestionItemSpec> = emptyList(),
    val confidenceSection: BrandedBuyerGuaranteeSection?,
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeString and readString carry null themselves, so the nullable texts need no separate
        // flag.
        dest.writeString(title)
        dest.writeString(emptyText)
        dest.writeInt(suggestions.size)
        suggestions.forEach {
            it.writeToParcel(dest, flags)
        }
        // The section needs an explicit marker: 0 means absent, 1 means its data follows.
        if (confidenceSection == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            confidenceSection.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SizingSuggestionsResultsSpec> {
            override fun createFromParcel(parcel: Parcel): SizingSuggestionsResultsSpec {
                val title = parcel.readString()
                val emptyText = parcel.readString()
                val itemSize = parcel.readInt()
                val items = ArrayList<SizingSuggestionItemSpec>(itemSize)
                repeat(itemSize) {
                    items.add(SizingSuggestionItemSpec.CREATOR.createFromParcel(parcel))
                }
                // Only 0 counts as absent; any other value leads to reading a section.
                val isSectionNull = parcel.readInt() == 0
                val section = if (isSectionNull) {
                    null
                } else {
                    BrandedBuyerGuaranteeSection.CREATOR.createFromParcel(parcel)
                }
                return SizingSuggestionsResultsSpec(
                    title = title,
                    emptyText = emptyText,
                    suggestions = items,
                    confidenceSection = section,
                )
            }

            override fun newArray(size: Int): Array<SizingSuggestionsResultsSpec?> = arrayOfNulls(size)
        }
    }
}

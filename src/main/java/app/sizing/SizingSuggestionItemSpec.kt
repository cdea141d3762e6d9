/*
 * Holds one sizing suggestion's texts and flattens them to a Parcel and back. writeToParcel and
 * SpecCreator.createFromParcel must use the same field order: title, subtitle, description, size.
 */
package app.sizing

import android.os.Parcel
import android.os.Parcelable

data class SizingSuggestionItemSpec(
    val title: String,
    val subtitle: String?,
    val description: String,
    val size: String,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(subtitle)
        dest.writeString(description)
        dest.writeString(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SizingSuggestionItemSpec> = SpecCreator()
    }

    class SpecCreator : Parcelable.Creator<SizingSuggestionItemSpec> {
        override fun createFromParcel(parcel: Parcel): SizingSuggestionItemSpec {
            // Reads fields in the order writeToParcel wrote them. Only subtitle may come back
            // null; a null in any other slot throws at the !! check.
            return SizingSuggestionItemSpec(
                title = parcel.readString()!!,
                subtitle = parcel.readString(),
                description = parcel.readString()!!,
                size = parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<SizingSuggestionItemSpec?> = arrayOfNulls(size)
    }
}

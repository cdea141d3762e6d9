/*
 * Sends a product id and the chosen size and color ids through a Parcel, each of which may be
 * null; the nested Creator rebuilds the object by reading the strings back in the same order that
 * writeToParcel writes them.
 */
package app.welvanor

import android.os.Parcel
import android.os.Parcelable

data class SelectVariationExtraData(
    val productId: String?,
    val selectedSizeId: String?,
    val selectedColorId: String?
) : Parcelable {

    /**
     * Writes the ids in declaration order, and createFromParcel reads them by position, so
     * reordering either side silently swaps fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(productId)
        dest.writeString(selectedSizeId)
        dest.writeString(selectedColorId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SelectVariationExtraData> =
            SelectVariationExtraDataCreator()
    }

    class SelectVariationExtraDataCreator : Parcelable.Creator<SelectVariationExtraData> {

        override fun createFromParcel(parcel: Parcel): SelectVariationExtraData {
            return SelectVariationExtraData(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SelectVariationExtraData?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Carries a brand's display data through Android Parcels: names, logo, promo text, image URLs,
 * collection id and an optional urgency banner spec. A Parcel keeps no field names, so
 * writeToParcel and Creator.createFromParcel must list all nine fields in the same order with
 * matching read and write types.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class WishBrand(
    val name: String,
    val displayName: String?,
    val brandId: String,
    val logoUrl: String?,
    val logoAspectRatio: Double,
    val promoText: String?,
    val imageUrls: List<String> = emptyList(),
    val collectionId: String?,
    val tileUrgencyBannerSpec: WishTextViewSpec?,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WishBrand> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        dest.writeString(name)
        dest.writeString(displayName)
        dest.writeString(brandId)
        dest.writeString(logoUrl)
        // The aspect ratio is a primitive double, so it has no null case. It is read back with
        // readDouble at the same position.
        dest.writeDouble(logoAspectRatio)
        dest.writeString(promoText)
        // A non-null list is written here, and the Creator asserts the result of
        // createStringArrayList with !!. An empty list comes back as an empty list.
        dest.writeStringList(imageUrls)
        dest.writeString(collectionId)
        // A null spec is written as a null marker, and readParcelable then returns null, so the
        // field's nullability survives a round trip.
        dest.writeParcelable(tileUrgencyBannerSpec, flags)
    }

    class Creator : Parcelable.Creator<WishBrand> {
        override fun createFromParcel(parcel: Parcel): WishBrand {
            // WishBrand's class loader is passed to readParcelable so it can locate the
            // WishTextViewSpec class named in the parcel.
            return WishBrand(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readDouble(),
                parcel.readString(),
                parcel.createStringArrayList()!!,
                parcel.readString(),
                parcel.readParcelable(WishBrand::class.java.classLoader),
            )
        }

        override fun newArray(size: Int): Array<WishBrand?> {
            return arrayOfNulls(size)
        }
    }
}

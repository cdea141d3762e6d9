/*
 * A Parcelable summary of a merchant search result. The nullable rating and badges are each
 * written behind a 0/1 presence flag. createFromParcel has to read the fields in exactly the order
 * writeToParcel writes them, or every later field is misread.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class MerchantSearchResultSpec(
    val merchantId: String,
    val merchantDisplayName: String,
    val merchantName: String,
    val displayImageUrl: String?,
    val rating: Double?,
    val reviewsTextSpec: WishTextViewSpec?,
    val badges: List<WishProductBadge>?,
    val shopButtonText: String
): Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(merchantId)
        dest.writeString(merchantDisplayName)
        dest.writeString(merchantName)
        dest.writeString(displayImageUrl)
        // Flag 0 means null. For a rating of 4.5 the parcel holds 1 and then 4.5, so the reader
        // checks the flag before reading the double.
        when (rating) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                dest.writeDouble(rating)
            }
        }
        // writeParcelable records a null value by itself, so this field needs no separate flag.
        dest.writeParcelable(reviewsTextSpec, flags)
        // Non-null badges write flag 1, then the count, then each badge. An empty list writes 1
        // and 0 and is read back as an empty list rather than null.
        when (badges) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                dest.writeInt(badges.size)
                badges.forEach {
                    dest.writeParcelable(it, flags)
                }
            }
        }
        dest.writeString(shopButtonText)
    }

    companion object CREATOR : Parcelable.Creator<MerchantSearchResultSpec> {
        override fun createFromParcel(parcel: Parcel): MerchantSearchResultSpec {
            return MerchantSearchResultSpec(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readParcelable(
                    MerchantSearchResultSpec::class.java.classLoader
                ),
                if (parcel.readInt() == 0) null else MutableList(parcel.readInt()) {
                    // Each badge is read with this class's class loader, and a null entry throws
                    // at the assertion.
                    parcel.readParcelable<WishProductBadge>(
                        MerchantSearchResultSpec::class.java.classLoader
                    )!!
                },
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<MerchantSearchResultSpec?> = arrayOfNulls(size)
    }
}

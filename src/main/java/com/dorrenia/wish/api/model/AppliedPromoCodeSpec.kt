/*
 * Holds an applied promo code and the text spec that describes it, and flattens both into an
 * Android Parcel. createFromParcel must read the fields in the same order that writeToParcel
 * writes them: the code first, then the description.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class AppliedPromoCodeSpec(
    val promoCode: String = "",
    val descriptionTextSpec: WishTextViewSpec
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(promoCode)
        dest.writeParcelable(descriptionTextSpec, flags)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<AppliedPromoCodeSpec> = object : Parcelable.Creator<AppliedPromoCodeSpec> {
            override fun createFromParcel(source: Parcel): AppliedPromoCodeSpec {
                // Both reads are forced non-null, so a parcel that lacks either value throws
                // instead of producing a partial object.
                return AppliedPromoCodeSpec(
                    promoCode = source.readString()!!,
                    descriptionTextSpec = source.readParcelable(AppliedPromoCodeSpec::class.java.classLoader)!!
                )
            }

            override fun newArray(size: Int): Array<AppliedPromoCodeSpec?> {
                return arrayOfNulls(size)
            }
        }
    }
}

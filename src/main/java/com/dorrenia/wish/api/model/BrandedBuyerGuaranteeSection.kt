/*
 * Carries one brand guarantee section (texts, optional icon URL, nested page info and a type)
 * across a Parcel. writeToParcel and CREATOR walk the fields in the same fixed order, and each
 * hands the nested page info to that type's own writer or creator. The type is stored by its
 * constant name, not its number.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable
import app.address.ValuedEnum

data class BrandedBuyerGuaranteeSection(
    val title: String,
    val subtitle: String,
    val iconUrl: String? = null,
    val pageInfo: BrandedBuyerGuaranteePageInfo,
    val type: Type,
) : Parcelable {
    /**
     * The numeric value is used for lookups through ValuedEnum, while parceling uses name, so
     * Type.valueOf on read throws if a stored name has no matching constant.
     */
    enum class Type(override val value: Int) : ValuedEnum.ValueEnum {
        SHOP_WITH_CONFIDENCE(1),
        AUTHORIZED_BRAND(2),
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.title)
        parcel.writeString(this.subtitle)
        parcel.writeString(this.iconUrl)
        // Page info is written inline with no null marker, which fits its non-null read in
        // CREATOR.
        pageInfo.writeToParcel(parcel, flags)
        parcel.writeString(type.name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BrandedBuyerGuaranteeSection> {
            override fun createFromParcel(parcel: Parcel): BrandedBuyerGuaranteeSection {
                // Reads mirror the write order; each !! throws if a required string comes back
                // null.
                return BrandedBuyerGuaranteeSection(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    BrandedBuyerGuaranteePageInfo.CREATOR.createFromParcel(parcel),
                    Type.valueOf(parcel.readString()!!),
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<BrandedBuyerGuaranteeSection>(size)
        }
    }
}

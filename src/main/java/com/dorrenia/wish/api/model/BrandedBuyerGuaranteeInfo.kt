/*
 * Holds a titled list of buyer guarantee sections, writes it to a Parcel and reads it back, and
 * lets callers look up one section by its type. The Parcel holds the title, then the section
 * count, then each section's own fields in list order.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class BrandedBuyerGuaranteeInfo(
    val title: String,
    val sections: List<BrandedBuyerGuaranteeSection>,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        dest.writeString(title)
        dest.writeInt(sections.size)
        // Each section writes its own fields inline instead of going through writeParcelable, so
        // no class name is stored and the reader must call BrandedBuyerGuaranteeSection.CREATOR
        // directly.
        sections.forEach { it.writeToParcel(dest, flags) }
    }

    /**
     * Get a specific section corresponding to the type
     */
    fun getSectionFromType(type: BrandedBuyerGuaranteeSection.Type): BrandedBuyerGuaranteeSection? {
        // Scans in list order and returns the first match, so later sections of the same type are
        // never returned; an empty list or no match gives null.
        sections.forEach {
            if (it.type == type) return it
        }
        return null
    }

    companion object CREATOR : Parcelable.Creator<BrandedBuyerGuaranteeInfo> {
        override fun createFromParcel(parcel: Parcel): BrandedBuyerGuaranteeInfo {
            val title = parcel.readString()!!
            val sectionListSize = parcel.readInt()
            val sections = ArrayList<BrandedBuyerGuaranteeSection>(sectionListSize)
            for (index in 0 until sectionListSize) {
                sections.add(BrandedBuyerGuaranteeSection.CREATOR.createFromParcel(parcel))
            }
            return BrandedBuyerGuaranteeInfo(title, sections)
        }

        override fun newArray(size: Int): Array<BrandedBuyerGuaranteeInfo?> {
            return arrayOfNulls(size)
        }
    }
}

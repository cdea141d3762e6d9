/*
 * Carries the texts, age-range options and submit button for a gender and age-range prompt, and
 * moves them across Android parcels. writeToParcel and Creator.createFromParcel must handle the
 * fields in the same order, because a Parcel is read sequentially. The age-range list is stored as
 * a count followed by each option's raw fields.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class CollectGenderAgeRangeSpec(
    val headerTitleSpec: WishTextViewSpec,
    val headerSelectGenderSpec: WishTextViewSpec,
    val womenSpec: String,
    val menSpec: String,
    val headerSelectAgeSpec: WishTextViewSpec,
    val spinnerDefault: WishTextViewSpec,
    val pickerTitleSpec: WishTextViewSpec,
    val ageRangeItems: List<AgeRangeOption>,
    val submitButtonSpec: WishButtonViewSpec,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(headerTitleSpec, flags)
        dest.writeParcelable(headerSelectGenderSpec, flags)
        dest.writeString(womenSpec)
        dest.writeString(menSpec)
        dest.writeParcelable(headerSelectAgeSpec, flags)
        dest.writeParcelable(spinnerDefault, flags)
        dest.writeParcelable(pickerTitleSpec, flags)
        // The count goes first so the reader knows how many options follow. Options are written
        // raw, without a class header, which is why the reader calls AgeRangeOption.CREATOR
        // directly instead of readParcelable.
        dest.writeInt(ageRangeItems.size)
        ageRangeItems.forEach {
            it.writeToParcel(dest, flags)
        }
        dest.writeParcelable(submitButtonSpec, flags)
    }

    class Creator : Parcelable.Creator<CollectGenderAgeRangeSpec> {
        override fun createFromParcel(parcel: Parcel): CollectGenderAgeRangeSpec {
            // Each read mirrors a write in writeToParcel, so reordering either side shifts every
            // later field. The non-null assertions make a missing value throw here.
            val headerTitleSpec = parcel.readParcelable<WishTextViewSpec>(CollectGenderAgeRangeSpec::class.java.classLoader)!!
            val headerSelectGenderSpec = parcel.readParcelable<WishTextViewSpec>(CollectGenderAgeRangeSpec::class.java.classLoader)!!
            val womenSpec = parcel.readString()!!
            val menSpec = parcel.readString()!!
            val headerSelectAgeSpec = parcel.readParcelable<WishTextViewSpec>(CollectGenderAgeRangeSpec::class.java.classLoader)!!
            val spinnerDefault = parcel.readParcelable<WishTextViewSpec>(CollectGenderAgeRangeSpec::class.java.classLoader)!!
            val pickerTitleSpec=  parcel.readParcelable<WishTextViewSpec>(CollectGenderAgeRangeSpec::class.java.classLoader)!!
            // A stored count of 3 gives the range 1..3 and three option reads, while a count of 0
            // gives an empty range and an empty list.
            val ageRangeItems = (1..parcel.readInt()).map {
                AgeRangeOption.CREATOR.createFromParcel(parcel)!!
            }
            val submitButtonSpec = parcel.readParcelable<WishButtonViewSpec>(CollectGenderAgeRangeSpec::class.java.classLoader)!!

            return CollectGenderAgeRangeSpec(
                headerTitleSpec,
                headerSelectGenderSpec,
                womenSpec,
                menSpec,
                headerSelectAgeSpec,
                spinnerDefault,
                pickerTitleSpec,
                ageRangeItems,
                submitButtonSpec,
            )
        }

        override fun newArray(size: Int): Array<CollectGenderAgeRangeSpec?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CollectGenderAgeRangeSpec> = Creator()
    }
}

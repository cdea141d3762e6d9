/*
 * Carries the data for a merchant store header and flattens it into an Android Parcel by hand.
 * writeToParcel emits fields in a fixed sequence, and CREATOR.createFromParcel reads them back in
 * that same sequence, so both must change together. Nested Rating and DataContainer are written
 * inline rather than through writeParcelable, so readers call their CREATOR directly. The nullable
 * location, badge list and follow flag each get a leading int marker.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class MerchantStoreSpec(
    val name: WishTextViewSpec,
    val profileUrl: String?,
    val rating: Rating,
    val creationDate: WishTextViewSpec,
    val location: DataContainer?,
    val bgGradient: WishGradientSpec,
    val merchantBadges: List<WishProductBadge>?,
    val isUserFollowing: Boolean?
) : Parcelable {

    /**
     * Gives null when profileUrl is null; otherwise it wraps the URL in a new WishImage on each
     * call.
     */
    fun profile(): WishImage? = profileUrl?.let { WishImage(it) }

    data class Rating(
        val count: WishTextViewSpec,
        val average: DataContainer,
    ) : Parcelable {

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(count, flags)
            // average is written inline with no class header, which is why createFromParcel reads
            // it through DataContainer.CREATOR instead of readParcelable.
            average.writeToParcel(dest, flags)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<Rating> = object : Parcelable.Creator<Rating> {
                override fun createFromParcel(parcel: Parcel) = Rating(
                    parcel.readParcelable(Rating::class.java.classLoader)!!,
                    DataContainer.CREATOR.createFromParcel(parcel)
                )

                override fun newArray(size: Int) = arrayOfNulls<Rating>(size)
            }
        }
    }

    data class DataContainer(
        val value: String,
        val textSpec: WishTextViewSpec
    ) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(value)
            dest.writeParcelable(textSpec, flags)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<DataContainer> = object : Parcelable.Creator<DataContainer> {
                override fun createFromParcel(parcel: Parcel) = DataContainer(
                    parcel.readString()!!,
                    parcel.readParcelable(DataContainer::class.java.classLoader)!!
                )

                override fun newArray(size: Int) = arrayOfNulls<DataContainer>(size)
            }
        }
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(name, flags)
        dest.writeString(profileUrl)
        rating.writeToParcel(dest, flags)
        dest.writeParcelable(creationDate, flags)
        // A 0 marks a missing location; a 1 means its fields follow inline.
        if (location == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            location.writeToParcel(dest, flags)
        }
        bgGradient.writeToParcel(dest, flags)
        if (merchantBadges == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Badges are written as marker, size, then each item: two badges give 1, 2, badge,
            // badge, and an empty list gives 1, 0.
            dest.writeInt(merchantBadges.size)
            for (item in merchantBadges) {
                dest.writeParcelable(item, flags)
            }
        }
        // The nullable Boolean becomes one or two ints: null writes 0, true writes 1 then 1, and
        // false writes 1 then 0.
        if (isUserFollowing == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isUserFollowing) 1 else 0)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<MerchantStoreSpec> = object : Parcelable.Creator<MerchantStoreSpec> {
            // Reads must mirror writeToParcel exactly, because reading one field out of order
            // shifts every later read. The !! calls throw if a non-null field came back null.
            override fun createFromParcel(parcel: Parcel) = MerchantStoreSpec(
                parcel.readParcelable(MerchantStoreSpec::class.java.classLoader)!!,
                parcel.readString(),
                Rating.CREATOR.createFromParcel(parcel),
                parcel.readParcelable(MerchantStoreSpec::class.java.classLoader)!!,
                if (parcel.readInt() == 0) null else DataContainer.CREATOR.createFromParcel(parcel),
                WishGradientSpec.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readInt().let { count ->
                    ArrayList<WishProductBadge>(count).apply {
                        for (i in 0 until count) {
                            add(parcel.readParcelable(MerchantStoreSpec::class.java.classLoader)!!)
                        }
                    }
                },
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            )

            override fun newArray(size: Int) = arrayOfNulls<MerchantStoreSpec>(size)
        }
    }
}

/*
 * Describes a recommendation grid and moves it through an Android Parcel: optional title, subtitle
 * and action texts, a list of media items, an optional background image URL and an optional
 * impression event id. writeToParcel and the parcel constructor must visit the fields in the same
 * order, because the parcel stores no field names.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class CategoryRecommendationGridSpec(val titleTextSpec: WishTextViewSpec?,
                                          val subtitleTextSpec: WishTextViewSpec?,
                                          val itemSpecs: List<NetworkMediaSpec>,
                                          val backgroundImageUrl: String?,
                                          val actionTextSpec: WishTextViewSpec?,
                                          val impressionEventId: Int?) : Parcelable {
    /**
     * Kotlin evaluates these arguments left to right, which keeps each read aligned with the
     * matching write in writeToParcel.
     */
    private constructor(parcel: Parcel) : this(parcel.readParcelable<WishTextViewSpec>(CategoryRecommendationGridSpec::class.java.classLoader), parcel.readParcelable<WishTextViewSpec>(CategoryRecommendationGridSpec::class.java.classLoader), mutableListOf<NetworkMediaSpec>().apply {
        val size = parcel.readInt()
        repeat(size) { add(NetworkMediaSpec.CREATOR.createFromParcel(parcel)) }
    }, parcel.readString(), parcel.readParcelable<WishTextViewSpec>(CategoryRecommendationGridSpec::class.java.classLoader),
        // a leading 0 marks a missing impressionEventId
        if (parcel.readInt() == 0) null else parcel.readInt())

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(titleTextSpec, flags)
        dest.writeParcelable(subtitleTextSpec, flags)
        dest.writeInt(itemSpecs.size)
        itemSpecs.forEach {
            it.writeToParcel(dest, flags)
        }
        dest.writeString(backgroundImageUrl)
        dest.writeParcelable(actionTextSpec, flags)
        // An int cannot be written as null, so a presence flag goes first. A null id becomes just
        // 0, while 42 becomes 1 followed by 42, and the reader reads the second int only after it
        // sees a non-zero flag.
        if (impressionEventId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(impressionEventId)
        }
    }

    class Creator : Parcelable.Creator<CategoryRecommendationGridSpec> {
        override fun createFromParcel(source: Parcel): CategoryRecommendationGridSpec = CategoryRecommendationGridSpec(source)
        override fun newArray(size: Int): Array<CategoryRecommendationGridSpec?> = arrayOfNulls(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<CategoryRecommendationGridSpec> = Creator()
    }
}

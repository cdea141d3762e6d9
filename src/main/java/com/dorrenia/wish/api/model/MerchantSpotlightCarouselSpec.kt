/*
 * Holds a carousel's optional title and subtitle, its list of merchant item specs and an optional
 * impression event id, and moves them across a Parcel. writeToParcel and Creator.createFromParcel
 * must handle the fields in exactly the same order: title, subtitle, the item count followed by
 * each item, and then a presence flag followed by the id.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class MerchantSpotlightCarouselSpec(
    val titleTextSpec: WishTextViewSpec?,
    val subtitleTextSpec: WishTextViewSpec?,
    val itemSpecs: List<MerchantSpotlightSpec>,
    val impressionEventId: Int?,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(titleTextSpec, flags)
        dest.writeParcelable(subtitleTextSpec, flags)
        // The count is written before the items so the reader knows how many to rebuild; for
        // example, three items write 3 and then three item payloads.
        dest.writeInt(itemSpecs.size)
        itemSpecs.forEach { spec ->
            spec.writeToParcel(dest, flags)
        }
        // A 0/1 flag marks whether the id is present, so null writes only 0, while 42 writes 1 and
        // then 42.
        if (impressionEventId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(impressionEventId)
        }
    }

    class Creator : Parcelable.Creator<MerchantSpotlightCarouselSpec> {
        override fun createFromParcel(parcel: Parcel): MerchantSpotlightCarouselSpec {
            val titleTextSpec: WishTextViewSpec? = parcel.readParcelable(MerchantSpotlightCarouselSpec::class.java.classLoader)
            val subtitleTextSpec: WishTextViewSpec? = parcel.readParcelable(MerchantSpotlightCarouselSpec::class.java.classLoader)
            // MutableList calls the lambda once per index, in order, and each call reads one item,
            // so the count must match what was written.
            val itemSpecs: MutableList<MerchantSpotlightSpec> = MutableList(parcel.readInt()) { MerchantSpotlightSpec.CREATOR.createFromParcel(parcel) }
            // The flag is read first, and the id is read only when the flag is nonzero, mirroring
            // writeToParcel.
            val impressionEventId: Int? = if (parcel.readInt() == 0) null else parcel.readInt()
            return MerchantSpotlightCarouselSpec(
                titleTextSpec = titleTextSpec,
                subtitleTextSpec = subtitleTextSpec,
                itemSpecs = itemSpecs,
                impressionEventId = impressionEventId,
            )
        }

        override fun newArray(size: Int): Array<MerchantSpotlightCarouselSpec?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MerchantSpotlightCarouselSpec> = Creator()
    }
}

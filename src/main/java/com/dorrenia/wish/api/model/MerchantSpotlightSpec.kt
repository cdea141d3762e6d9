/*
 * Describes one merchant card: its media list, an optional title, rating and badge, a required
 * merchant id and an optional string map of log data. writeToParcel writes the media count and
 * items, the title, the flagged rating, the flagged badge, the merchant id and the flagged log
 * map, and Creator.createFromParcel reads them back in that same order. A change to either side
 * must be mirrored on the other, or every later field will be read from the wrong position.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable
import app.carousel.spec.RatingSpecModel

data class MerchantSpotlightSpec(
    val mediaSpecs: List<NetworkMediaSpec>,
    val titleSpec: WishTextViewSpec?,
    val ratingSpec: RatingSpecModel?,
    val badgeSpec: IconedBannerSpec?,
    val merchantId: String,
    val logInfo: Map<String, String>?,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(mediaSpecs.size)
        mediaSpecs.forEach { spec->
            spec.writeToParcel(dest, flags)
        }
        // writeParcelable can carry null on its own, but rating and badge are written directly
        // below, so they need explicit 0/1 flags.
        dest.writeParcelable(titleSpec, flags)
        if (ratingSpec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            ratingSpec.writeToParcel(dest, flags)
        }
        if (badgeSpec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            badgeSpec.writeToParcel(dest, flags)
        }
        // merchantId is non-null here, and the reader relies on that with !!.
        dest.writeString(merchantId)
        // The map is written as a flag, then its size, then alternating keys and values; for
        // example, {"a" to "b"} writes 1, 1, "a", "b". An empty map writes 1, 0 and reads back as
        // an empty map, not null.
        if (logInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(logInfo.size)
            logInfo.forEach { entry ->
                dest.writeString(entry.key)
                dest.writeString(entry.value)
            }
        }
    }

    class Creator : Parcelable.Creator<MerchantSpotlightSpec> {
        override fun createFromParcel(parcel: Parcel): MerchantSpotlightSpec {
            // Reads the count and then that many media specs, consuming them in the order they
            // were written.
            val mediaSpecs: MutableList<NetworkMediaSpec> = MutableList(parcel.readInt()) { NetworkMediaSpec.CREATOR.createFromParcel(parcel) }
            val titleSpec: WishTextViewSpec? = parcel.readParcelable(MerchantSpotlightSpec::class.java.classLoader)
            val ratingSpec: RatingSpecModel? = if (parcel.readInt() == 0) null else RatingSpecModel.CREATOR.createFromParcel(parcel)
            val badgeSpec: IconedBannerSpec? = if (parcel.readInt() == 0) null else IconedBannerSpec.CREATOR.createFromParcel(parcel)
            // !! throws if the parcel holds a null string at this position.
            val merchantId = parcel.readString()!!
            val logInfo: MutableMap<String, String>? = if (parcel.readInt() == 0) null else mutableMapOf<String, String>().apply {
                // Reads size pairs, the key first and then its value, matching the order used by
                // writeToParcel.
                repeat(parcel.readInt()) { _ ->
                    this[parcel.readString()!!] = parcel.readString()!!
                }
            }
            return MerchantSpotlightSpec(
                mediaSpecs = mediaSpecs,
                titleSpec = titleSpec,
                ratingSpec = ratingSpec,
                badgeSpec = badgeSpec,
                merchantId = merchantId,
                logInfo = logInfo,
            )
        }

        override fun newArray(size: Int): Array<MerchantSpotlightSpec?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MerchantSpotlightSpec> = Creator()
    }
}

/*
 * Holds the specs and log ids for a modal and moves them through an Android Parcel. writeToParcel
 * writes the fields in constructor order, and Creator.createFromParcel reads them back in exactly
 * that order, so the two must always change together. Most nullable fields are preceded by an int
 * flag, 0 for null and 1 for a value. actionButtonSpec and undoSelectionText instead rely on
 * Parcel's own null handling. The companion CREATOR hands out a Creator, as the Parcelable
 * contract requires.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class ATCModalDataSpec(
    val progressSpec: InfoProgressSpec?,
    val actionButtonSpec: WishTextViewSpec?,
    val headerSpec: IconedBannerSpec?,
    val footerSpec: IconedBannerSpec?,
    val autoDismissDuration: Long? = null,
    val shouldPdpReload: Boolean? = false,
    val impressionLogId: Int? = null,
    val undoSelectionText: String? = null,
    val undoSelectionImpressionLogId: Int? = null,
    val undoSelectionClickLogId: Int? = null,
    val addedVariationInfo: ATCVariationInfo? = null,
    val smartIncentiveSpec: WishCouponSpec? = null
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The leading flag lets the reader decide whether to call InfoProgressSpec's creator;
        // dropping it would shift every later read by one int.
        if (progressSpec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            progressSpec.writeToParcel(dest, flags)
        }
        // writeParcelable records null or the object's class itself, so no flag is written here;
        // the reader matches it with readParcelable.
        dest.writeParcelable(actionButtonSpec, flags)

        if (headerSpec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            headerSpec.writeToParcel(dest, flags)
        }

        if (footerSpec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            footerSpec.writeToParcel(dest, flags)
        }

        if (autoDismissDuration == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(autoDismissDuration)
        }

        // The Boolean is stored as an int after its flag, so false becomes the pair 1, 0 while
        // null is a single 0.
        if (shouldPdpReload == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (shouldPdpReload) 1 else 0)
        }

        if (impressionLogId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(impressionLogId)
        }

        // writeString encodes null on its own, so no presence flag precedes it.
        dest.writeString(undoSelectionText)

        if (undoSelectionImpressionLogId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(undoSelectionImpressionLogId)
        }

        if (undoSelectionClickLogId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(undoSelectionClickLogId)
        }

        if (addedVariationInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            addedVariationInfo.writeToParcel(dest, flags)
        }

        if (smartIncentiveSpec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            smartIncentiveSpec.writeToParcel(dest, flags)
        }
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ATCModalDataSpec> {

        /**
         * Kotlin evaluates these arguments left to right, so each readInt() == 0 consumes a
         * field's null flag just before that field's value, mirroring writeToParcel step by step.
         */
        override fun createFromParcel(parcel: Parcel): ATCModalDataSpec {
            return ATCModalDataSpec(
                if (parcel.readInt() == 0) null else {
                    InfoProgressSpec.CREATOR.createFromParcel(parcel)
                },
                parcel.readParcelable(ATCModalDataSpec::class.java.classLoader),
                if (parcel.readInt() == 0) null else {
                    IconedBannerSpec.CREATOR.createFromParcel(parcel)
                },
                if (parcel.readInt() == 0) null else {
                    IconedBannerSpec.CREATOR.createFromParcel(parcel)
                },
                if (parcel.readInt() == 0) null else {
                    parcel.readLong()
                },
                if (parcel.readInt() == 0) null else {
                    // Reverses the Boolean encoding: any nonzero int read here becomes true.
                    parcel.readInt() != 0
                },
                if (parcel.readInt() == 0) null else {
                    parcel.readInt()
                },
                parcel.readString(),
                if (parcel.readInt() == 0) null else {
                    parcel.readInt()
                },
                if (parcel.readInt() == 0) null else {
                    parcel.readInt()
                },
                if (parcel.readInt() == 0) null else {
                    ATCVariationInfo.CREATOR.createFromParcel(parcel)
                },
                if (parcel.readInt() == 0) null else {
                    WishCouponSpec.CREATOR.createFromParcel(parcel)
                }
            )
        }

        override fun newArray(size: Int): Array<ATCModalDataSpec?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ATCModalDataSpec> = Creator()
    }
}

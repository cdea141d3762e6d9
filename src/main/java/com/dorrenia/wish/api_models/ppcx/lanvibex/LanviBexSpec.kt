/*
 * Holds an optional overview banner, a list of detail banners, footnote texts and an impression
 * event id, and carries them between Android components as a Parcelable. A Parcel stores no field
 * names, so writeToParcel and Creator.createFromParcel must handle the fields in the same order
 * with the same presence flags. If one side changes and the other does not, every later field is
 * misread. Android rebuilds instances through the companion CREATOR.
 */
package com.dorrenia.wish.api_models.ppcx.lanvibex

import android.os.Parcel
import android.os.Parcelable
import com.dorrenia.wish.api.model.IconedBannerSpec
import com.dorrenia.wish.api.model.WishTextViewSpec

data class LanviBexSpec(
    val overviewTextSpec: IconedBannerSpec? = null,
    val policyDetails: List<IconedBannerSpec>?,
    val footnoteTextSpecs: List<WishTextViewSpec>? = null,
    val detailsImpressionEvent: Int? = null,
) : Parcelable {

    // Each nullable value is preceded by a 0/1 presence flag; lists also carry their size.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (overviewTextSpec == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // This writes no class name, so the reader must call IconedBannerSpec.CREATOR directly
            // and cannot use readParcelable.
            overviewTextSpec.writeToParcel(parcel, flags)
        }
        if (policyDetails == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // For example, two details write 1, 2 and then both specs. A null list writes only 0,
            // and an empty list writes 1, 0.
            parcel.writeInt(policyDetails.size)
            for (spec in policyDetails) {
                spec.writeToParcel(parcel, flags)
            }
        }
        if (footnoteTextSpecs == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(footnoteTextSpecs.size)
            for (spec in footnoteTextSpecs) {
                // writeParcelable also records the class name, which is why the reader uses
                // readParcelable with a class loader for these items.
                parcel.writeParcelable(spec, flags)
            }
        }
        if (detailsImpressionEvent == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(detailsImpressionEvent)
        }
    }

    /**
     * Returning 0 means the parcel contains no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<LanviBexSpec> {
        override fun createFromParcel(parcel: Parcel): LanviBexSpec {
            val overviewTextSpec =
                if (parcel.readInt() == 0) null else IconedBannerSpec.CREATOR.createFromParcel(parcel)
            val policyDetails = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                ArrayList<IconedBannerSpec>(size).apply {
                    repeat(size) { add(IconedBannerSpec.CREATOR.createFromParcel(parcel)) }
                }
            }
            val footnoteTextSpecs = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                // The elements are typed as nullable because readParcelable can return null. The
                // list is then cast to a non-null element type when the object is constructed.
                ArrayList<WishTextViewSpec?>(size).apply {
                    repeat(size) {
                        add(parcel.readParcelable(LanviBexSpec::class.java.classLoader))
                    }
                }
            }
            // The flag is read first, and the value is read only when the flag is nonzero, which
            // mirrors the writer.
            val detailsImpressionEvent = if (parcel.readInt() != 0) parcel.readInt() else null
            @Suppress("UNCHECKED_CAST")
            return LanviBexSpec(
                overviewTextSpec,
                policyDetails,
                footnoteTextSpecs as List<WishTextViewSpec>?,
                detailsImpressionEvent
            )
        }

        override fun newArray(size: Int): Array<LanviBexSpec?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LanviBexSpec> = Creator()
    }
}

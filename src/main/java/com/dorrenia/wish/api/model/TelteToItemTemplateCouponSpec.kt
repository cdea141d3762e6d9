/*
 * Holds the display specs for a coupon-style item template so that Android can pass it through a
 * Parcel. writeToParcel writes the four nullable specs first, then the background media and the
 * layout constraints. Creator.createFromParcel reads them back in that same order, and the two
 * must stay matched because a Parcel is read by position.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class TelteToItemTemplateCouponSpec(
    val titleTextSpec: WishTextViewSpec?,
    val subtitleTextSpec: WishTextViewSpec?,
    val expiryTextSpec: WishTextViewSpec?,
    val couponTextSpec: WishButtonViewSpec?,
    val backgroundMediaSpec: NetworkMediaSpec,
    val layoutConstraints: TemplateV1UIConstraint
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeParcelable(titleTextSpec, flags)
            writeParcelable(subtitleTextSpec, flags)
            writeParcelable(expiryTextSpec, flags)
            writeParcelable(couponTextSpec, flags)
            // These two non-null fields are written through their own writeToParcel, so no class
            // name is written before them and the reader must call their CREATOR directly instead
            // of readParcelable.
            backgroundMediaSpec.writeToParcel(this, flags)
            layoutConstraints.writeToParcel(this, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TelteToItemTemplateCouponSpec> = Creator()
    }

    class Creator : Parcelable.Creator<TelteToItemTemplateCouponSpec> {

        override fun createFromParcel(parcel: Parcel): TelteToItemTemplateCouponSpec {
            return TelteToItemTemplateCouponSpec(
                titleTextSpec = parcel.readParcelable(
                    TelteToItemTemplateCouponSpec::class.java.classLoader
                ),
                subtitleTextSpec = parcel.readParcelable(
                    TelteToItemTemplateCouponSpec::class.java.classLoader
                ),
                expiryTextSpec = parcel.readParcelable(
                    TelteToItemTemplateCouponSpec::class.java.classLoader
                ),
                couponTextSpec = parcel.readParcelable(
                    TelteToItemTemplateCouponSpec::class.java.classLoader
                ),
                backgroundMediaSpec = NetworkMediaSpec.CREATOR.createFromParcel(parcel),
                layoutConstraints = TemplateV1UIConstraint.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<TelteToItemTemplateCouponSpec?> = arrayOfNulls(size)
    }
}

/*
 * Bundles the title, subtitle, call-to-action, disclaimer, background and layout specs of a
 * version-one item template and makes it Parcelable. The four nullable specs go out through
 * writeParcelable, which tags each one with its class name or a null marker. The background media
 * and layout constraints follow with no tag. Creator rebuilds the object by reading in the
 * identical order.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class TelteToItemTemplateV1Spec(
        val titleTextSpec: WishTextViewSpec?,
        val subtitleTextSpec: WishTextViewSpec?,
        val ctaSpec: WishButtonViewSpec?,
        val disclaimerTextSpec: WishTextViewSpec?,
        val backgroundMediaSpec: NetworkMediaSpec,
        val layoutConstraints: TemplateV1UIConstraint
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Moving any write here without the same change in createFromParcel would shift every
        // field that follows it.
        dest.run {
            writeParcelable(titleTextSpec, flags)
            writeParcelable(subtitleTextSpec, flags)
            writeParcelable(ctaSpec, flags)
            writeParcelable(disclaimerTextSpec, flags)
            backgroundMediaSpec.writeToParcel(this, flags)
            layoutConstraints.writeToParcel(this, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TelteToItemTemplateV1Spec> = Creator()
    }

    class Creator : Parcelable.Creator<TelteToItemTemplateV1Spec> {

        /**
         * Each readParcelable uses this class's loader to resolve the nested spec class named in
         * the parcel, and returns null where a null was written.
         */
        override fun createFromParcel(parcel: Parcel): TelteToItemTemplateV1Spec {
            return TelteToItemTemplateV1Spec(
                    titleTextSpec = parcel.readParcelable(
                            TelteToItemTemplateV1Spec::class.java.classLoader
                    ),
                    subtitleTextSpec = parcel.readParcelable(
                            TelteToItemTemplateV1Spec::class.java.classLoader
                    ),
                    ctaSpec = parcel.readParcelable(
                            TelteToItemTemplateV1Spec::class.java.classLoader
                    ),
                    disclaimerTextSpec = parcel.readParcelable(
                            TelteToItemTemplateV1Spec::class.java.classLoader
                    ),
                    backgroundMediaSpec = NetworkMediaSpec.CREATOR.createFromParcel(parcel),
                    layoutConstraints = TemplateV1UIConstraint.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<TelteToItemTemplateV1Spec?> = arrayOfNulls(size)
    }
}

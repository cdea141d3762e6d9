/*
 * Bundles the four text specs of a confirmation dialog and makes them Parcelable by hand, so the
 * whole spec can be passed through a Parcel. writeToParcel writes the specs in a fixed order and
 * Creator.createFromParcel reads them back in that same order, so changing the order on one side
 * alone would put values into the wrong fields.
 */
package com.dorrenia.wish.api_models.incentives.promo_confirmation_dialog

import android.os.Parcel
import android.os.Parcelable
import com.dorrenia.wish.api.model.WishTextViewSpec

data class ReplaceOfferConfirmationDialogSpec(
    val titleTextSpec: WishTextViewSpec,
    val descriptionTextSpec: WishTextViewSpec,
    val confirmTextSpec: WishTextViewSpec,
    val cancelTextSpec: WishTextViewSpec,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(titleTextSpec, flags)
        dest.writeParcelable(descriptionTextSpec, flags)
        dest.writeParcelable(confirmTextSpec, flags)
        dest.writeParcelable(cancelTextSpec, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReplaceOfferConfirmationDialogSpec> = Creator()
    }

    class Creator : Parcelable.Creator<ReplaceOfferConfirmationDialogSpec> {
        override fun createFromParcel(
            parcel: Parcel,
        ): ReplaceOfferConfirmationDialogSpec {
            // Each read uses this class's class loader and asserts non-null with !!, so a parcel
            // holding a null spec throws instead of building a partial object.
            return ReplaceOfferConfirmationDialogSpec(
                titleTextSpec = parcel.readParcelable(
                    ReplaceOfferConfirmationDialogSpec::class.java.classLoader,
                )!!,
                descriptionTextSpec = parcel.readParcelable(
                    ReplaceOfferConfirmationDialogSpec::class.java.classLoader,
                )!!,
                confirmTextSpec = parcel.readParcelable(
                    ReplaceOfferConfirmationDialogSpec::class.java.classLoader,
                )!!,
                cancelTextSpec = parcel.readParcelable(
                    ReplaceOfferConfirmationDialogSpec::class.java.classLoader,
                )!!,
            )
        }

        override fun newArray(
            size: Int,
        ): Array<ReplaceOfferConfirmationDialogSpec?> =
            arrayOfNulls(size)
    }
}

/*
 * Holds the content of a first-purchase incentive dialog and flattens it into a Parcel so it can
 * travel in a Bundle or Intent. writeToParcel writes the fields one after another, and
 * CREATOR.createFromParcel reads them back in that same order. The two methods must change
 * together, because fields are found by position, not by name.
 */
package com.dorrenia.wish.api_models.buoi.loux

import android.os.Parcel
import android.os.Parcelable
import com.dorrenia.wish.api.model.WishButtonViewSpec
import com.dorrenia.wish.api.model.WishTextViewSpec

data class FirstPurchaseIncentiveDialogSpec(
    val backgroundImageUrl: String,
    val titleSpec: WishTextViewSpec,
    val subtitleSpec: WishTextViewSpec,
    val couponCodeSpec: WishButtonViewSpec? = null,
    val couponCodeCopiedSpec: WishButtonViewSpec? = null,
    val expiryTextSpec: WishTextViewSpec? = null,
    val actionButtonSpec: WishButtonViewSpec,
    val shouldShowCloseButton: Boolean = false
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(backgroundImageUrl)
        dest.writeParcelable(titleSpec, flags)
        dest.writeParcelable(subtitleSpec, flags)
        // These three specs may be null. writeParcelable still records an entry for a null value,
        // and createFromParcel reads these fields without !!, so a null value comes back as null.
        dest.writeParcelable(couponCodeSpec, flags)
        dest.writeParcelable(couponCodeCopiedSpec, flags)
        dest.writeParcelable(expiryTextSpec, flags)
        dest.writeParcelable(actionButtonSpec, flags)
        // Parcel has no Boolean writer here, so true is stored as 1 and false as 0. On read, any
        // non-zero value counts as true.
        dest.writeInt(if (shouldShowCloseButton) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FirstPurchaseIncentiveDialogSpec> {

        override fun createFromParcel(parcel: Parcel): FirstPurchaseIncentiveDialogSpec {
            // Reads follow writeToParcel's order exactly. Swapping two reads would hand a spec to
            // the wrong field or throw. The !! on the four required fields makes a parcel with
            // null in those slots fail with a NullPointerException.
            return FirstPurchaseIncentiveDialogSpec(
                backgroundImageUrl = parcel.readString()!!,
                titleSpec = parcel.readParcelable(FirstPurchaseIncentiveDialogSpec::class.java.classLoader)!!,
                subtitleSpec = parcel.readParcelable(FirstPurchaseIncentiveDialogSpec::class.java.classLoader)!!,
                couponCodeSpec = parcel.readParcelable(FirstPurchaseIncentiveDialogSpec::class.java.classLoader),
                couponCodeCopiedSpec = parcel.readParcelable(FirstPurchaseIncentiveDialogSpec::class.java.classLoader),
                expiryTextSpec = parcel.readParcelable(FirstPurchaseIncentiveDialogSpec::class.java.classLoader),
                actionButtonSpec = parcel.readParcelable(FirstPurchaseIncentiveDialogSpec::class.java.classLoader)!!,
                shouldShowCloseButton = parcel.readInt() != 0
            )
        }

        /**
         * Called by the Parcelable framework when it needs an array of this type. Every slot
         * starts as null.
         */
        override fun newArray(size: Int): Array<FirstPurchaseIncentiveDialogSpec?> {
            return arrayOfNulls(size)
        }
    }
}

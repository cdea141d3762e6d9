/*
 * Carries the display text, a cart total, a set of integer event ids and two optional nested specs
 * for a Klarna checkout, and lets the whole bundle be passed around as a Parcelable. writeToParcel
 * writes the fields in a fixed order, and CREATOR.createFromParcel reads them back in that same
 * order. Any added, removed or reordered field must therefore be changed in both places. Each
 * nullable nested spec is preceded by an int flag, which tells the reader whether to rebuild it.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class KlarnaSpec(
    val title: String?,
    val subtitle: String?,
    val impressionEventId: Int,
    val clickEventId: Int,
    val startCheckoutEventId: Int,
    val onInitializedEventId: Int,
    val onLoadedEventId: Int,
    val onAuthorizedEventId: Int,
    val onKlarnaApprovedEventId: Int,
    val onReauthorizedEventId: Int,
    val onFinalizedEventId: Int,
    val onLoadPaymentReviewEventId: Int,
    val onErrorOccurredEventId: Int,
    val cartTotal: String?,
    val firstInstallmentSpec: FirstInstallmentSpec?,
    val klarnaSessionSpec: KlarnaSessionSpec?,
) : Parcelable {

    /**
     * Returns 0 because no file descriptors or other special objects are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(subtitle)
        dest.writeInt(impressionEventId)
        dest.writeInt(clickEventId)
        dest.writeInt(startCheckoutEventId)
        dest.writeInt(onInitializedEventId)
        dest.writeInt(onLoadedEventId)
        dest.writeInt(onAuthorizedEventId)
        dest.writeInt(onKlarnaApprovedEventId)
        dest.writeInt(onReauthorizedEventId)
        dest.writeInt(onFinalizedEventId)
        dest.writeInt(onLoadPaymentReviewEventId)
        dest.writeInt(onErrorOccurredEventId)
        dest.writeString(cartTotal)

        // Writes 1 and then the nested spec when it is present, or only 0 when it is null; the
        // reader treats any nonzero flag as present.
        firstInstallmentSpec?.let { spec ->
            dest.writeInt(1)
            spec.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)

        klarnaSessionSpec?.let { spec ->
            dest.writeInt(1)
            spec.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<KlarnaSpec> = object : Parcelable.Creator<KlarnaSpec> {

            // Reads the fields in exactly the order writeToParcel writes them; reading one field
            // out of place would misalign every value after it.
            override fun createFromParcel(parcel: Parcel) = KlarnaSpec(
                title = parcel.readString(),
                subtitle = parcel.readString(),
                impressionEventId = parcel.readInt(),
                clickEventId = parcel.readInt(),
                startCheckoutEventId = parcel.readInt(),
                onInitializedEventId = parcel.readInt(),
                onLoadedEventId = parcel.readInt(),
                onAuthorizedEventId = parcel.readInt(),
                onKlarnaApprovedEventId = parcel.readInt(),
                onReauthorizedEventId = parcel.readInt(),
                onFinalizedEventId = parcel.readInt(),
                onLoadPaymentReviewEventId = parcel.readInt(),
                onErrorOccurredEventId = parcel.readInt(),
                cartTotal = parcel.readString(),
                firstInstallmentSpec = if (parcel.readInt() != 0) {
                    FirstInstallmentSpec.CREATOR.createFromParcel(parcel)
                } else null,
                klarnaSessionSpec = if (parcel.readInt() != 0) {
                    KlarnaSessionSpec.CREATOR.createFromParcel(parcel)
                } else null
            )

            // Creates an array of the requested size with every slot null.
            override fun newArray(size: Int) = arrayOfNulls<KlarnaSpec?>(size)
        }
    }
}

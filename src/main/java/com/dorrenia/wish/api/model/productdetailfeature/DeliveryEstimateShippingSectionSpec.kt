/*
 * Parcelable spec for a delivery-estimate shipping section: a required title, an optional action
 * with its click and impression events, and an optional subscription banner with a deeplink.
 * writeToParcel emits seven values in declaration order and the Creator reads them back in the
 * same order, so adding or moving a field means changing both sides together.
 */
package com.dorrenia.wish.api.model.productdetailfeature

import android.os.Parcel
import android.os.Parcelable
import com.dorrenia.wish.api.model.WishTextViewSpec

data class DeliveryEstimateShippingSectionSpec(
    val titleSpec: WishTextViewSpec,
    val impressionEvent: Int,
    val shippingInfoActionSpec: WishTextViewSpec? = null,
    val actionClickEvent: Int = -1,
    val onActionClickImpressionEvent: Int = -1,
    val subscriptionBannerSpec: WishTextViewSpec?,
    val subscriptionDashboardDeeplink: String?,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeliveryEstimateShippingSectionSpec> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(titleSpec, flags)
        dest.writeInt(impressionEvent)
        // writeParcelable accepts null and records it, so readParcelable returns null for an
        // absent action or banner.
        dest.writeParcelable(shippingInfoActionSpec, flags)
        dest.writeInt(actionClickEvent)
        dest.writeInt(onActionClickImpressionEvent)
        dest.writeParcelable(subscriptionBannerSpec, flags)
        dest.writeString(subscriptionDashboardDeeplink)
    }

    class Creator : Parcelable.Creator<DeliveryEstimateShippingSectionSpec> {
        override fun createFromParcel(parcel: Parcel): DeliveryEstimateShippingSectionSpec {
            return DeliveryEstimateShippingSectionSpec(
                titleSpec = parcel.readParcelable<WishTextViewSpec>(DeliveryEstimateShippingSectionSpec::class.java.classLoader)!!,
                impressionEvent = parcel.readInt(),
                shippingInfoActionSpec = parcel.readParcelable(DeliveryEstimateShippingSectionSpec::class.java.classLoader),
                actionClickEvent = parcel.readInt(),
                onActionClickImpressionEvent = parcel.readInt(),
                subscriptionBannerSpec = parcel.readParcelable(DeliveryEstimateShippingSectionSpec::class.java.classLoader),
                subscriptionDashboardDeeplink = parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<DeliveryEstimateShippingSectionSpec?> {
            return arrayOfNulls(size)
        }
    }
}

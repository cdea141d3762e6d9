/*
 * Holds the data for a cart's customer-first policy banner and shows in the cart as a policy
 * summary row. It is passed through a Parcel by writing its five fields in declaration order, and
 * CREATOR reads them back in that same order.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable
import app.cart.view.CartHolder
import app.cart.view.CartRowType
import infospec.ExtraInfoSpec

data class CustomerFirstPolicyBannerSpec(
    val customerFirstPolicyIconedBannerSpec: IconedBannerSpec,
    val backgroundColor: String,
    val customerFirstPolicyInfoSpec: ExtraInfoSpec,
    val customerFirstPolicySummarySpec: CustomerFirstPolicySummarySpec,
    val refundPolicySpec: String
) : Parcelable, CartHolder {

    override val cartHolderType: CartRowType
        get() = CartRowType.PolicySummary

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Nested specs write their contents inline with no class header, so the reader must call each
     * type's CREATOR at the same position in the sequence.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        customerFirstPolicyIconedBannerSpec.writeToParcel(dest, flags)
        dest.writeString(backgroundColor)
        customerFirstPolicyInfoSpec.writeToParcel(dest, flags)
        customerFirstPolicySummarySpec.writeToParcel(dest, flags)
        dest.writeString(refundPolicySpec)
    }

    companion object CREATOR : Parcelable.Creator<CustomerFirstPolicyBannerSpec> {
        /**
         * The !! throws if a string slot holds null.
         */
        override fun createFromParcel(parcel: Parcel) = CustomerFirstPolicyBannerSpec(
            IconedBannerSpec.CREATOR.createFromParcel(parcel),
            parcel.readString()!!,
            ExtraInfoSpec.CREATOR.createFromParcel(parcel),
            CustomerFirstPolicySummarySpec.CREATOR.createFromParcel(parcel),
            parcel.readString()!!
        )

        override fun newArray(size: Int): Array<CustomerFirstPolicyBannerSpec?> = arrayOfNulls(size)
    }
}

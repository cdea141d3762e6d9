/*
 * Holds a list of order-confirmed items, an optional BrivoLioSpec and an optional in-app review
 * deeplink, and turns them into a Parcel and back. writeToParcel writes the item count, then each
 * item, then a presence marker with the spec, then the deeplink. The Parcel constructor reads the
 * same values in that same order, so the two must always change together. The push notification
 * dialog spec is derived from the items rather than stored, so it is never parceled.
 */
package com.dorrenia.wish.api_models.ppcx.orderconfirmed

import android.os.Parcel
import android.os.Parcelable
import com.dorrenia.wish.api_models.buoi.notifications.PushNotificationDialogSpec
import brivolio.BrivoLioSpec

data class OrderConfirmedItemList(
    val orderConfirmedViewList: List<OrderConfirmedItem> = listOf(),
    val brivoLioSpec: BrivoLioSpec?,
    val inAppReviewDeeplink: String?,
) : Parcelable {
    /**
     * Recomputed on every access: returns the first item's non-null pushNotificationModalSpec, or
     * null when the list is empty or no item has one; for items with specs [null, A, B] it yields
     * A.
     */
    val pushNotificationDialogSpec: PushNotificationDialogSpec?
        get() = orderConfirmedViewList.firstOrNull { it.pushNotificationModalSpec != null }?.pushNotificationModalSpec

    /**
     * Reads the count first, then builds exactly that many items through
     * OrderConfirmedItem.CREATOR; a count of 0 gives an empty list.
     */
    constructor(parcel: Parcel) : this(
        List(parcel.readInt()) { OrderConfirmedItem.CREATOR.createFromParcel(parcel) },
        if (parcel.readInt() == 0) null else BrivoLioSpec.CREATOR.createFromParcel(parcel),
        parcel.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The size must come before the items so the constructor knows how many to read back.
        dest.writeInt(orderConfirmedViewList.size)
        for (item in orderConfirmedViewList) {
            item.writeToParcel(dest, flags)
        }
        // A 0/1 marker tells whether the spec follows
        if (brivoLioSpec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            brivoLioSpec.writeToParcel(dest, flags)
        }
        // writeString accepts null and readString returns it, so a null deeplink round-trips
        // without a marker.
        dest.writeString(inAppReviewDeeplink)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OrderConfirmedItemList> {
            override fun createFromParcel(parcel: Parcel) =
                OrderConfirmedItemList(parcel)

            override fun newArray(size: Int) =
                arrayOfNulls<OrderConfirmedItemList>(size)
        }
    }
}

package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

/**
 * The event ids the server wants logged as the user moves between the checkout's pages (cart,
 * shipping, billing, order review). An id the server leaves out is -1.
 */
data class WishCartEvents(
    val impressionCartPage: Int,
    val impressionReviewOrderPage: Int,
    val clickCartPageToShippingPage: Int,
    val clickCartPageToBillingPage: Int,
    val clickCartPageToReviewOrderPage: Int,
    val clickReviewOrderPageToCartPage: Int,
) : Parcelable {

    constructor(json: JSONObject) : this(
        json.optInt("impression_cart_page", -1),
        json.optInt("impression_review_order_page", -1),
        json.optInt("click_cart_page_to_shipping_page", -1),
        json.optInt("click_cart_page_to_billing_page", -1),
        json.optInt("click_cart_page_to_review_order_page", -1),
        json.optInt("click_review_order_page_to_cart_page", -1),
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        listOf(
            impressionCartPage, impressionReviewOrderPage, clickCartPageToShippingPage,
            clickCartPageToBillingPage, clickCartPageToReviewOrderPage, clickReviewOrderPageToCartPage,
        ).forEach { dest.writeInt(it) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WishCartEvents> = object : Parcelable.Creator<WishCartEvents> {
            override fun createFromParcel(parcel: Parcel): WishCartEvents = WishCartEvents(
                parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(),
            )

            override fun newArray(size: Int): Array<WishCartEvents?> = arrayOfNulls(size)
        }
    }
}

package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable
import app.device.JsonArrays
import org.json.JSONObject

/**
 * An order waiting at a pickup store: its transaction, and the pictures of the products in it.
 */
data class WishBluePickupOrder(
    val transactionId: String,
    val productImageUrls: List<String>?,
) : Parcelable {

    constructor(json: JSONObject) : this(
        transactionId = json.optString("transaction_id", ""),
        productImageUrls = if (JsonArrays.hasValue(json, "product_image_urls")) {
            JsonArrays.parseArray<String, String>(json, "product_image_urls") { it }
        } else {
            null
        },
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(transactionId)
        dest.writeStringList(productImageUrls)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WishBluePickupOrder> = object : Parcelable.Creator<WishBluePickupOrder> {
            override fun createFromParcel(parcel: Parcel) = WishBluePickupOrder(
                parcel.readString()!!,
                parcel.createStringArrayList(),
            )

            override fun newArray(size: Int): Array<WishBluePickupOrder?> = arrayOfNulls(size)
        }
    }
}

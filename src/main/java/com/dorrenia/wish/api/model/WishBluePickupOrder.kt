package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable
import app.device.JsonArrays
import org.json.JSONObject
import parser.ModelParser

/**
 * An order waiting at a pickup store: its transaction, and the pictures of the products in it.
 */
data class WishBluePickupOrder(
    val transactionId: String,
    val productImageUrls: List<String>?,
    val dueDate: String? = null,
    val qrCodeUrl: String? = null,
    val store: WishBluePickupLocation,
    val linkText: String? = null,
) : Parcelable {

    constructor(json: JSONObject) : this(
        transactionId = json.optString("transaction_id", ""),
        productImageUrls = if (JsonArrays.hasValue(json, "product_image_urls")) {
            JsonArrays.parseArray<String, String>(json, "product_image_urls") { it }
        } else {
            null
        },
        dueDate = JsonArrays.optString(json, "due_date"),
        qrCodeUrl = JsonArrays.optString(json, "qr_code_url"),
        store = ModelParser.parseWishBluePickupLocation(json.getJSONObject("store")),
        linkText = JsonArrays.optString(json, "link_text"),
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(transactionId)
        dest.writeStringList(productImageUrls)
        dest.writeString(dueDate)
        dest.writeString(qrCodeUrl)
        dest.writeParcelable(store, flags)
        dest.writeString(linkText)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WishBluePickupOrder> = object : Parcelable.Creator<WishBluePickupOrder> {
            override fun createFromParcel(parcel: Parcel) = WishBluePickupOrder(
                parcel.readString()!!,
                parcel.createStringArrayList(),
                parcel.readString(),
                parcel.readString(),
                parcel.readParcelable(WishBluePickupLocation::class.java.classLoader)!!,
                parcel.readString(),
            )

            override fun newArray(size: Int): Array<WishBluePickupOrder?> = arrayOfNulls(size)
        }
    }
}

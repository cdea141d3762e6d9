/*
 * Carries a product id, its translated name, an image URL and a translation vote type, all stored
 * in a Parcel as strings. The constructor reads them back in the order writeToParcel writes them.
 */
package com.dorrenia.wish.api_models.ppcx.orderconfirmed

import android.os.Parcel
import android.os.Parcelable
import com.dorrenia.wish.api.model.WishProduct

data class OrderConfirmedTranslationFeedbackItem(
    val productId: String,
    val translatedName: String,
    val imageUrl: String,
    val voteType: WishProduct.TranslationVoteType
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        WishProduct.TranslationVoteType.valueOf(parcel.readString()!!)
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(productId)
        dest.writeString(translatedName)
        dest.writeString(imageUrl)
        // The enum is stored by its constant name, not its ordinal, so reading depends on the
        // names matching.
        dest.writeString(voteType.name)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OrderConfirmedTranslationFeedbackItem> {
            override fun createFromParcel(parcel: Parcel) =
                OrderConfirmedTranslationFeedbackItem(
                    parcel
                )

            override fun newArray(size: Int) =
                arrayOfNulls<OrderConfirmedTranslationFeedbackItem>(size)
        }
    }
}

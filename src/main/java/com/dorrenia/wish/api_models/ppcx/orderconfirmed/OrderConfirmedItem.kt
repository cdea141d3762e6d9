package com.dorrenia.wish.api_models.ppcx.orderconfirmed

import android.os.Parcel
import android.os.Parcelable
import com.dorrenia.wish.api.model.InfoProgressUpdateSpec
import com.dorrenia.wish.api.model.WishTextViewSpec
import com.dorrenia.wish.api_models.buoi.notifications.PushNotificationDialogSpec
import orderconfirmed.OrderConfirmedBraleLioItem

/**
 * One entry of the order-confirmed list. The server fills one of the fields per entry; the others
 * stay null.
 */
data class OrderConfirmedItem(
    val orderConfirmedDetailItem: OrderConfirmedDetailItem? = null,
    val collectBuyerTypeItem: OrderConfirmedCollectBuyerTypeItem? = null,
    val translationFeedbackItem: OrderConfirmedTranslationFeedbackItem? = null,
    val orderConfirmedWishlistItem: OrderConfirmedWishlistItem? = null,
    val orderConfirmedWelreRaItem: OrderConfirmedWelreRaItem? = null,
    val orderConfirmedRelatedProductsItem: OrderConfirmedRelatedProductsItem? = null,
    val braleLioItem: OrderConfirmedBraleLioItem? = null,
    val discountInfoTextSpec: WishTextViewSpec? = null,
    val npsSurveySpec: OrderConfirmedSurveyItem? = null,
    val flatRateShippingUpdateSpec: InfoProgressUpdateSpec? = null,
    val pushNotificationModalSpec: PushNotificationDialogSpec? = null,
) : Parcelable {

    /**
     * Every field is written with its class name, so CREATOR reads them back with readParcelable
     * in the same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(orderConfirmedDetailItem, flags)
        dest.writeParcelable(collectBuyerTypeItem, flags)
        dest.writeParcelable(translationFeedbackItem, flags)
        dest.writeParcelable(orderConfirmedWishlistItem, flags)
        dest.writeParcelable(orderConfirmedWelreRaItem, flags)
        dest.writeParcelable(orderConfirmedRelatedProductsItem, flags)
        dest.writeParcelable(braleLioItem, flags)
        dest.writeParcelable(discountInfoTextSpec, flags)
        dest.writeParcelable(npsSurveySpec, flags)
        dest.writeParcelable(flatRateShippingUpdateSpec, flags)
        dest.writeParcelable(pushNotificationModalSpec, flags)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OrderConfirmedItem> {
            override fun createFromParcel(parcel: Parcel): OrderConfirmedItem {
                val classLoader = OrderConfirmedItem::class.java.classLoader
                return OrderConfirmedItem(
                    orderConfirmedDetailItem = parcel.readParcelable(classLoader),
                    collectBuyerTypeItem = parcel.readParcelable(classLoader),
                    translationFeedbackItem = parcel.readParcelable(classLoader),
                    orderConfirmedWishlistItem = parcel.readParcelable(classLoader),
                    orderConfirmedWelreRaItem = parcel.readParcelable(classLoader),
                    orderConfirmedRelatedProductsItem = parcel.readParcelable(classLoader),
                    braleLioItem = parcel.readParcelable(classLoader),
                    discountInfoTextSpec = parcel.readParcelable(classLoader),
                    npsSurveySpec = parcel.readParcelable(classLoader),
                    flatRateShippingUpdateSpec = parcel.readParcelable(classLoader),
                    pushNotificationModalSpec = parcel.readParcelable(classLoader),
                )
            }

            override fun newArray(size: Int) =
                arrayOfNulls<OrderConfirmedItem>(size)
        }
    }
}

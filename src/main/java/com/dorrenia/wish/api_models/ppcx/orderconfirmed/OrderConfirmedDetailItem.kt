/*
 * Holds the data for one confirmed-order detail entry and lets it be carried across Android
 * components as a Parcelable. writeToParcel and CREATOR.createFromParcel must walk the fields in
 * exactly the same order. Nested specs that are written by calling their own writeToParcel get a
 * 0/1 presence marker first, while fields passed to writeParcelable rely on the Parcel's built-in
 * null handling. The installments schedule is derived from the paylater installment on each access
 * rather than stored.
 */
package com.dorrenia.wish.api_models.ppcx.orderconfirmed

import android.os.Parcel
import android.os.Parcelable
import com.dorrenia.wish.api.model.IconedBannerSpec
import com.dorrenia.wish.api.model.InstallmentsScheduleSpec
import com.dorrenia.wish.api.model.PaylaterMultipleInstallment
import com.dorrenia.wish.api.model.WishOrderConfirmedProductSummary
import com.dorrenia.wish.api.model.WishShippingInfo
import com.dorrenia.wish.api.model.WishTextViewSpec

/**
 * The generated equals, hashCode and copy cover only the constructor parameters. transactionId is
 * the one var, so it is the only field that can change after construction.
 */
data class OrderConfirmedDetailItem(
    var transactionId: String,
    val shippingInfo: WishShippingInfo?,
    val boletoDueDate: String?,
    val textWithButtonSpec: OrderConfirmedTextWithButtonSpec?,
    val commerceLoanDueDate: String?,
    val commerceLoanProcessedDate: String?,
    val paymentDetailsTextSpec: WishTextViewSpec?,
    val commerceLoanOriginalTransactionId: String?,
    val extraMessage: String?,
    val title: String?,
    val orderStatus: String?,
    val textBoxMessage: String?,
    val textBoxLinkText: String?,
    val textBoxDeepLinkUrl: String?,
    val isOXXOTransaction: Boolean = false,
    val shouldShowShippingInfo: Boolean = true,
    val productSummaries: List<WishOrderConfirmedProductSummary>?,
    val emailTitleText: String?,
    val paylaterMultipleInstallment: PaylaterMultipleInstallment?,
    val conformityGuaranteeSpec: WishTextViewSpec?,
    val viewOrderDetailsSpec: WishTextViewSpec?,
    val detailItemBannerSpec: IconedBannerSpec?,
    val silentRetrySpec: IconedBannerSpec?,
) : Parcelable {

    /**
     * This is a getter with no backing field, so it is never parceled and is rebuilt after
     * unparceling. It is null when paylaterMultipleInstallment is null.
     */
    val installmentsScheduleSpec: InstallmentsScheduleSpec?
        get() = paylaterMultipleInstallment?.installmentsScheduleSpec

    /**
     * This returns the constructor flag unchanged, which defaults to false when the flag is
     * omitted.
     */
    fun checkIsOXXOTransaction(): Boolean {
        return isOXXOTransaction
    }

    /**
     * This returns the constructor flag unchanged, which defaults to true when the flag is
     * omitted.
     */
    fun checkShouldShowShippingInfo(): Boolean {
        return shouldShowShippingInfo
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Every write here has a matching read, at the same position, in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(transactionId)
        parcel.writeParcelable(shippingInfo, flags)
        parcel.writeString(boletoDueDate)
        // Calling writeToParcel on the spec directly cannot encode null, so the reader first
        // checks this marker to decide whether to call OrderConfirmedTextWithButtonSpec.CREATOR.
        if (textWithButtonSpec == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            textWithButtonSpec.writeToParcel(parcel, flags)
        }
        parcel.writeString(commerceLoanDueDate)
        parcel.writeString(commerceLoanProcessedDate)
        parcel.writeParcelable(paymentDetailsTextSpec, flags)
        parcel.writeString(commerceLoanOriginalTransactionId)
        parcel.writeString(extraMessage)
        parcel.writeString(title)
        parcel.writeString(orderStatus)
        parcel.writeString(textBoxMessage)
        parcel.writeString(textBoxLinkText)
        parcel.writeString(textBoxDeepLinkUrl)
        // Booleans are stored as ints. The reader treats any nonzero value as true.
        parcel.writeInt(if (isOXXOTransaction) 1 else 0)
        parcel.writeInt(if (shouldShowShippingInfo) 1 else 0)
        // For a list of two summaries the layout is 1, 2, item, item. A null list writes only 0,
        // and an empty list writes 1, 0, so null and empty stay distinct after the round trip.
        if (productSummaries == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(productSummaries.size)
            productSummaries.forEach {
                parcel.writeParcelable(it, flags)
            }
        }
        parcel.writeString(emailTitleText)

        if (paylaterMultipleInstallment == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            paylaterMultipleInstallment.writeToParcel(parcel, flags)
        }
        parcel.writeParcelable(conformityGuaranteeSpec, flags)
        parcel.writeParcelable(viewOrderDetailsSpec, flags)
        if (detailItemBannerSpec == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            detailItemBannerSpec.writeToParcel(parcel, flags)
        }
        // silentRetrySpec is the last value written, so the reader consumes it last.
        if (silentRetrySpec == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            silentRetrySpec.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderConfirmedDetailItem> = object : Parcelable.Creator<OrderConfirmedDetailItem> {
            // The annotation silences the warning for the cast of the product-summary list below.
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): OrderConfirmedDetailItem {
                // The arguments are positional and follow the write order. transactionId always
                // comes from a non-null String, so the !! holds for parcels made by writeToParcel.
                return OrderConfirmedDetailItem(
                    parcel.readString()!!,
                    parcel.readParcelable(OrderConfirmedDetailItem::class.java.classLoader),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else OrderConfirmedTextWithButtonSpec.CREATOR.createFromParcel(parcel),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readParcelable(OrderConfirmedDetailItem::class.java.classLoader),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else {
                        // The reader first reads the count the writer stored, then reads exactly
                        // that many items.
                        arrayListOf<WishOrderConfirmedProductSummary?>().also { list ->
                            val size = parcel.readInt()
                            for (i in 0 until size) {
                                list.add(parcel.readParcelable(OrderConfirmedDetailItem::class.java.classLoader))
                            }
                        } as List<WishOrderConfirmedProductSummary>
                    },
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else PaylaterMultipleInstallment.CREATOR.createFromParcel(parcel),
                    parcel.readParcelable(OrderConfirmedDetailItem::class.java.classLoader),
                    parcel.readParcelable(OrderConfirmedDetailItem::class.java.classLoader),
                    if (parcel.readInt() == 0) null else IconedBannerSpec.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else IconedBannerSpec.CREATOR.createFromParcel(parcel),
                )
            }

            // The returned array is filled with nulls.
            override fun newArray(size: Int): Array<OrderConfirmedDetailItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}

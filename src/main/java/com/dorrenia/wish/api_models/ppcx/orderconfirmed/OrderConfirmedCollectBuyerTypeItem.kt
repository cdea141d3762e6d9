package com.dorrenia.wish.api_models.ppcx.orderconfirmed

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The card that asks whether the order was bought for a business: its texts, the transaction the
 * answer is saved for, and the events logged when it is shown and answered.
 */
@Parcelize
data class OrderConfirmedCollectBuyerTypeItem(
    val transactionId: String,
    val question: String?,
    val yesText: String?,
    val noText: String?,
    val thanks: String?,
    val changeResponse: String?,
    val impression_event_id: Int,
    val click_yes_event_id: Int,
    val click_no_event_id: Int,
) : Parcelable

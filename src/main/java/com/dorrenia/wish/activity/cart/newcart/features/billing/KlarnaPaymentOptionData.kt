package com.dorrenia.wish.activity.cart.newcart.features.billing

import com.dorrenia.wish.api.model.WishTextViewSpec

/**
 * One Klarna billing option row: its position, the payment mode it picks, its text, and either a
 * subtitle (shown while it is picked) or an image, by URL or by resource.
 */
data class KlarnaPaymentOptionData(
    val index: Int,
    val paymentMode: String,
    val text: String? = null,
    val subtitleSpec: WishTextViewSpec? = null,
    val imageUrl: String? = null,
    val resId: Int? = null,
)

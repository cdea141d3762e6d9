/*
 * Converts the common billing tips model into this package's parcelable type, wrapping its content
 * in a WishTextViewSpec and copying the other fields as they are.
 */
@file:JvmName("BillingAddressTipsSpecKt")

package com.dorrenia.wish.api.model

import com.dorrenia.wish.api_models.merchantsuccess.pickup.BillingAddressTipsSpec as CommonBillingAddressTipsSpec

fun CommonBillingAddressTipsSpec.asLegacyBillingAddressTipsSpec() = BillingAddressTipsSpec(
    title = title,
    content = WishTextViewSpec(content),
    clickEvent = clickEvent,
    buttonImpressionEvent = buttonImpressionEvent
)

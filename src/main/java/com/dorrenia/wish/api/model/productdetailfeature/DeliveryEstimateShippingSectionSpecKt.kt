/*
 * Converts the api_models delivery-estimate section into the legacy parcelable model, wrapping
 * each text spec in a WishTextViewSpec and copying event ids and the deeplink unchanged;
 * @file:JvmName fixes the Java class name that holds this extension.
 */
@file:JvmName("DeliveryEstimateShippingSectionSpecKt")

package com.dorrenia.wish.api.model.productdetailfeature

import com.dorrenia.wish.api.model.WishTextViewSpec

fun com.dorrenia.wish.api_models.shipping.estimate.DeliveryEstimateShippingSectionSpec.asLegacyDeliveryEstimateShippingSectionSpec(): com.dorrenia.wish.api.model.productdetailfeature.DeliveryEstimateShippingSectionSpec {
    return com.dorrenia.wish.api.model.productdetailfeature.DeliveryEstimateShippingSectionSpec(
        titleSpec = WishTextViewSpec(this.titleSpec),
        impressionEvent = this.impressionEvent,
        shippingInfoActionSpec = this.shippingInfoActionSpec?.let { WishTextViewSpec(it) },
        actionClickEvent = this.actionClickEvent,
        onActionClickImpressionEvent = this.onActionClickImpressionEvent,
        subscriptionBannerSpec = this.subscriptionBannerSpec?.let { WishTextViewSpec(it) },
        subscriptionDashboardDeeplink = this.subscriptionDashboardDeeplink,
    )
}

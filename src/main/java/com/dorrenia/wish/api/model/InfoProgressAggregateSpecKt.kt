/*
 * Converts the api_models product spec into this parcelable model, mapping its nested spec through
 * asInfoProgressSpec.
 */
@file:JvmName("InfoProgressAggregateSpecKt")

package com.dorrenia.wish.api.model

fun com.dorrenia.wish.api_models.core.product.InfoProgressAggregateSpec.asInfoProgressAggregateSpec() =
    InfoProgressAggregateSpec(
        flatRateShippingProgressSpec.asInfoProgressSpec(),
        dynamicText,
        progress
    )

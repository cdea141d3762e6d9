/*
 * Converts the api_models core ShippingInformationSpec into this package's spec, wrapping each
 * text spec and keeping a missing information spec null.
 */
@file:JvmName("ShippingInformationSpecKt")

package com.dorrenia.wish.api.model

fun com.dorrenia.wish.api_models.core.product.ShippingInformationSpec.asLegacyShippingInformationSpec(): ShippingInformationSpec =
    ShippingInformationSpec(
        titleSpec = WishTextViewSpec(titleSpec),
        informationSpec = informationSpec?.let { WishTextViewSpec(it) }
    )

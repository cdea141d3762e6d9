/*
 * Converts the api_models shipping spec, which stores its style as an Int, into this parcelable
 * model, and checks either form for the V4 layout.
 */
package com.dorrenia.wish.api.model

import app.address.ValuedEnum

fun com.dorrenia.wish.api_models.core.product.FlatRateShippingV3InfoSpec.asLegacyFlatRateShippingSectionSpec(): FlatRateShippingV3InfoSpec {
        return FlatRateShippingV3InfoSpec(
            // Unknown style values fall back to OLD_PDP
            pdpShippingSectionStyle = ValuedEnum.getEnumFromValue(
                FlatRateShippingV3InfoSpec.Type::class.java,
                pdpShippingSectionStyle,
                FlatRateShippingV3InfoSpec.Type.OLD_PDP
            ),
            flatRateShippingProgressSpec = flatRateShippingProgressSpec?.asInfoProgressSpec(),
            flatRateShippingExtraShippingOptionsTextSpec =
            flatRateShippingExtraShippingOptionsTextSpec?.let {
                // Each text spec is wrapped only when present, so absent specs stay null.
                WishTextViewSpec(it)
            },
            flatRateShippingViewAllShippingOptionsTextSpec =
            flatRateShippingViewAllShippingOptionsTextSpec?.let {
                WishTextViewSpec(it)
            },
            flatRateShippingSectionPopupTitleSpec =
            flatRateShippingSectionPopupTitleSpec?.let {
                WishTextViewSpec(it)
            },
            shouldRefreshFlatRateShipping = shouldRefreshFlatRateShipping,
            flatRateShippingProgressSpecs = flatRateShippingProgressSpecs
                ?.map { it.asInfoProgressAggregateSpec() },
        )
    }

/**
 * True only for NON_FRS and FLAT_RATE_SHIPPING_V4, so FLAT_RATE_SHIPPING_V5 and NON_FRS_V2 give
 * false.
 */
fun FlatRateShippingV3InfoSpec.isV4Style(): Boolean {
        return pdpShippingSectionStyle == FlatRateShippingV3InfoSpec.Type.NON_FRS
                || pdpShippingSectionStyle == FlatRateShippingV3InfoSpec.Type.FLAT_RATE_SHIPPING_V4
    }

/**
 * Compares raw ints against the enum values, so 4 or 5 gives true, and an unknown value gives
 * false rather than falling back to OLD_PDP as the conversion does.
 */
fun com.dorrenia.wish.api_models.core.product.FlatRateShippingV3InfoSpec.isV4Style(): Boolean {
        return pdpShippingSectionStyle == FlatRateShippingV3InfoSpec.Type.NON_FRS.value
                || pdpShippingSectionStyle == FlatRateShippingV3InfoSpec.Type.FLAT_RATE_SHIPPING_V4.value
    }

/*
 * Converts an api_models core product spec into this Parcelable model by mapping nested specs and
 * keeping nulls as null. The style's raw value is resolved to a Type through ValuedEnum, with
 * NOT_DISPLAYED as the fallback.
 */
package com.dorrenia.wish.api.model

import app.address.ValuedEnum

fun com.dorrenia.wish.api_models.core.product.FlatRateShippingUpgradeV3InfoSpec.asFlatRateShippingUpgradeV2SectionSpec(): FlatRateShippingUpgradeV3InfoSpec {
    return FlatRateShippingUpgradeV3InfoSpec(
        flatRateShippingProgressSpec = this.flatRateShippingProgressSpec?.asInfoProgressSpec(),
        shouldRefreshFlatRateShipping = this.shouldRefreshFlatRateShipping,
        flatRateShippingProgressSpecs = this.flatRateShippingProgressSpecs?.map { it.asInfoProgressAggregateSpec() },
        pdpShippingSectionStyle = ValuedEnum.getEnumFromValue(
            FlatRateShippingV3InfoSpec.Type::class.java,
            this.pdpShippingSectionStyle,
            FlatRateShippingV3InfoSpec.Type.NOT_DISPLAYED
        )
    )
}

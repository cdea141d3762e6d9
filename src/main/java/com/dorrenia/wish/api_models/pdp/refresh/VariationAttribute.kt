package com.dorrenia.wish.api_models.pdp.refresh

import com.dorrenia.wish.api_models.core.product.Price

/**
 * Class that encapsulates basic attributes of either a size or a color variation.
 *
 * @param id Unique ID for variation
 * @param value String representation of variation value
 * @param selectionState Status of whether the attribute was selected or not
 * @param usdPrice Product price of variation (in USD)
 * @param price Product price of variation (in local currency)
 * @param retailPrice Retail price of variation (in local currency)
 * @param priceRange Range for product price
 * @param retailPriceRange Range for retail price
 * @param shippingOption Set of shipping options for variation
 * @param brandNewProductPrice Brand new product price of variation (in USD)
 * @param localizedBrandNewProductPrice Brand new product price of variation (in local currency)
 * @param localizedBrandNewProductPriceRange Brand new price range for product (in local currency)
 */
sealed class VariationAttribute(
    open val id: String,
    open val value: String,
    open var selectionState: VariationAttributeItemStatus,
    open val usdPrice: Double? = null,
    open var price: Price? = null,
    open var retailPrice: Price? = null,
    open var priceRange: List<Price>? = null,
    open var retailPriceRange: List<Price>? = null,
    open var shippingOption: Set<VariationAttributeShippingOption>? = null,
    open val brandNewProductPrice: Double? = null,
    open val localizedBrandNewProductPrice: Price? = null,
    open val localizedBrandNewProductPriceRange: List<Price>? = null,
) {
    /**
     * Color variation type that contains relevant data.
     * @param id Unique ID for variation
     * @param value String representation of variation value
     * @param hexValue Optional hex value for color variation
     * @param selectionState Status of whether the attribute was selected or not
     * @param usdPrice Product price of variation (in USD)
     * @param price Product price of variation (in local currency)
     * @param retailPrice Retail price of variation (in local currency)
     * @param priceRange Range for product price
     * @param retailPriceRange Range for retail price
     * @param shippingOption Set of shipping options for variation
     * @param brandNewProductPrice Brand new product price of variation (in USD)
     * @param localizedBrandNewProductPrice Brand new product price of variation (in local currency)
     * @param localizedBrandNewProductPriceRange Brand new price range for product (in local currency)
     */
    data class Color(
        override val id: String,
        override val value: String,
        override val usdPrice: Double? = null,
        val hexValue: String? = null,
        override var selectionState: VariationAttributeItemStatus = VariationAttributeItemStatus.UNSELECTED,
        override var price: Price? = null,
        override var retailPrice: Price? = null,
        override var priceRange: List<Price>? = null,
        override var retailPriceRange: List<Price>? = null,
        override var shippingOption: Set<VariationAttributeShippingOption>? = null,
        override val brandNewProductPrice: Double? = null,
        override val localizedBrandNewProductPrice: Price? = null,
        override val localizedBrandNewProductPriceRange: List<Price>? = null
    ) : VariationAttribute(id, value, selectionState)

    /**
     * Size variation type that contains relevant data.
     * @param id Unique ID for variation
     * @param value String representation of variation value
     * @param selectionState Status of whether the attribute was selected or not
     * @param usdPrice Product price of variation (in USD)
     * @param price Product price of variation (in local currency)
     * @param retailPrice Retail price of variation (in local currency)
     * @param priceRange Range for product price
     * @param retailPriceRange Range for retail price
     * @param shippingOption Set of shipping options for variation
     * @param brandNewProductPrice Brand new product price of variation (in USD)
     * @param localizedBrandNewProductPrice Brand new product price of variation (in local currency)
     * @param localizedBrandNewProductPriceRange Brand new price range for product (in local currency)
     */
    data class Size(
        override val id: String,
        override val value: String,
        override val usdPrice: Double? = null,
        override var selectionState: VariationAttributeItemStatus =
            VariationAttributeItemStatus.UNSELECTED,
        override var price: Price? = null,
        override var retailPrice: Price? = null,
        override var priceRange: List<Price>? = null,
        override var retailPriceRange: List<Price>? = null,
        override var shippingOption: Set<VariationAttributeShippingOption>? = null,
        override val brandNewProductPrice: Double? = null,
        override val localizedBrandNewProductPrice: Price? = null,
        override val localizedBrandNewProductPriceRange: List<Price>? = null
    ) : VariationAttribute(id, value, selectionState)
}

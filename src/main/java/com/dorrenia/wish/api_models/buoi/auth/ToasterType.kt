/*
 * Lists toaster kinds, each with a fixed integer value exposed through ValueEnum.
 */
package com.dorrenia.wish.api_models.buoi.auth

import app.address.ValuedEnum.ValueEnum

enum class ToasterType(override val value: Int) : ValueEnum {
    REGULAR(0),
    BLITZ_BUY_INELIGIBLE(1),
    FPI_INELIGIBLE(2),
    WISHLIST_ITEM_DELETION(3),
    WISHLIST_PRODUCT_ANNOTATION_SAVE_CHANGES(4);
}

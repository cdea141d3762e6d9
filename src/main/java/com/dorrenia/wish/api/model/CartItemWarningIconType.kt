/*
 * Kinds of cart item warning icon, each with a ValueEnum value.
 */
package com.dorrenia.wish.api.model

import app.address.ValuedEnum.ValueEnum

enum class CartItemWarningIconType(override val value: Int) : ValueEnum {
    CAUTION(1)
}

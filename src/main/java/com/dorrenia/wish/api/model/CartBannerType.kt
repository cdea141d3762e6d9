/*
 * Each banner kind carries the integer that the JSON type field is matched against.
 */
package com.dorrenia.wish.api.model

import app.address.ValuedEnum

enum class CartBannerType(override val value: Int) : ValuedEnum.ValueEnum {
    NOTICE(1),
    ACTION(2),
    PROMO(3),
}

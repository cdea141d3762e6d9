/*
 * Ties each icon image position to a fixed integer exposed through ValuedEnum.ValueEnum.
 */
package com.dorrenia.wish.api.model

import app.address.ValuedEnum

enum class IconImagePosition(override val value: Int) : ValuedEnum.ValueEnum {
    LEFT(1),
    RIGHT(2),
    CENTER(3),
    TOP(4)
}

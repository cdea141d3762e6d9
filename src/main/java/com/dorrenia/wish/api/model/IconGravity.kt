/*
 * Ties each icon gravity to a fixed integer exposed through ValuedEnum.ValueEnum.
 */
package com.dorrenia.wish.api.model

import app.address.ValuedEnum

enum class IconGravity(override val value: Int) : ValuedEnum.ValueEnum {
    CENTER(1),
    BOTTOM(2),
    TOP(3)
}

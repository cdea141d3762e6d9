/*
 * Gives the dialog placements fixed integer values through ValuedEnum.ValueEnum.
 */
package com.dorrenia.wish.api.model

import app.address.ValuedEnum

enum class DialogGravity(override val value: Int) : ValuedEnum.ValueEnum {
    CENTER(1),
    BOTTOM(2),
    TOP(3),
}

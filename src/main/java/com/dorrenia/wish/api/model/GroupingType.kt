/*
 * Ties each grouping kind to a fixed integer exposed through ValuedEnum.ValueEnum.
 */
package com.dorrenia.wish.api.model

import app.address.ValuedEnum

enum class GroupingType(override val value: Int): ValuedEnum.ValueEnum {
	DEFAULT(0),
	FLAT_RATE_SHIPPING(1),
	SAVED_FOR_LATER(2)
}

/*
 * Prompt kinds, each tied to the fixed integer that ValuedEnum.ValueEnum exposes as value.
 */
package com.dorrenia.wish.api.model

import app.address.ValuedEnum

enum class PromptType(
    override val value: Int,
) : ValuedEnum.ValueEnum {
    SWIPE_ANIMATION(1),
    PRODUCT_CARD(2),
    RELATED_FEED(3),
    EXPLORE_PAGE(4)
}

/*
 * Decoded share-tooltip payload: should_show_state is required, while an absent tooltip key
 * decodes as null.
 */
package com.dorrenia.wish.api_models.core.product

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ShareTooltip(
    @SerialName("should_show_state")
    val shouldShowState: Boolean,
    val tooltip: String? = null
)

/*
 * Carries only the type field, so ContentItemSerializer can reuse its generated serializer and
 * descriptor.
 */
package com.dorrenia.wish.api_models.pdp.refresh

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ContentItem")
internal data class ContentItemSurrogate(
    @SerialName("type")
    var type: String? = null
)

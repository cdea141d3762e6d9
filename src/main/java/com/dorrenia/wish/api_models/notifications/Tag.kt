/*
 * A serializable tag with an optional id and an optional name.
 */
package com.dorrenia.wish.api_models.notifications

import kotlinx.serialization.Serializable

@Serializable
data class Tag(
    val id: String? = null,
    val name: String? = null,
)

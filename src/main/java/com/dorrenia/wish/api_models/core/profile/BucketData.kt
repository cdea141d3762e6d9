/*
 * Holds one bucket's profile attributes as a kotlinx.serialization model, mapping the snake_case
 * JSON keys onto camelCase properties.
 */
package com.dorrenia.wish.api_models.core.profile

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field is nullable with a null default, so JSON that omits any key still decodes and that
 * field reads as null; private is a Kotlin modifier keyword, so it is written in backticks.
 */
@Serializable
data class BucketData(
    val bid: String? = null,
    @SerialName(value = "editable_by_user")
    val editableByUser: Boolean? = null,
    @SerialName(value = "modifiable_by_user")
    val modifiableByUser: Boolean? = null,
    val name: String? = null,
    val permalink: String? = null,
    @SerialName(value = "private")
    val `private`: Boolean? = null,
    @SerialName(value = "set_id")
    val setId: String? = null,
    val size: Int? = null,
    val type: String? = null,
)

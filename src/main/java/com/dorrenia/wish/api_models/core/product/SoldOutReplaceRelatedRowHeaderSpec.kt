/*
 * Holds the upper title and title text specs of a row header, read from and written to snake_case
 * JSON keys.
 */
package com.dorrenia.wish.api_models.core.product

import com.dorrenia.wish.api_models.common.TextSpec
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Neither property has a default, so decoding throws if either JSON key is missing.
 */
@Serializable
data class SoldOutReplaceRelatedRowHeaderSpec(
    @SerialName("row_upper_title_spec")
    val rowUpperTitleSpec: TextSpec,
    @SerialName("row_title_spec")
    val rowTitleSpec: TextSpec
)

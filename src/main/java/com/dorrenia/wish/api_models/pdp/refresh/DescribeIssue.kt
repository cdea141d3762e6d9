/*
 * Holds a serializable title and placeholder text; both keys are required, so a payload lacking
 * either fails to decode.
 */
package com.dorrenia.wish.api_models.pdp.refresh

import com.dorrenia.wish.api_models.common.TextSpec
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class DescribeIssue(
    @SerialName("title")
    val title: TextSpec,
    @SerialName("placeholder")
    val placeholder: String,
)

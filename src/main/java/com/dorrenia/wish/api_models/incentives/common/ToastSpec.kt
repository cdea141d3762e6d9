/*
 * Serializable toast model with one title TextSpec; when "title_spec" is missing, it defaults to
 * TextSpec() rather than null.
 */
package com.dorrenia.wish.api_models.incentives.common

import com.dorrenia.wish.api_models.common.TextSpec
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ToastSpec(
    @SerialName("title_spec")
    val titleSpec: TextSpec = TextSpec(),
)

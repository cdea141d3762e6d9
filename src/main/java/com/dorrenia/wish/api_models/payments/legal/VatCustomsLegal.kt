/*
 * Serializable holder for a legal notice's title, plain description, styled description (read from
 * key description_spec) and deep link; each field defaults to null, so missing keys decode without
 * error.
 */
package com.dorrenia.wish.api_models.payments.legal

import com.dorrenia.wish.api_models.common.TextSpec
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class VatCustomsLegal(
    val title: String? = null,
    val description: String? = null,
    @SerialName("description_spec")
    val descriptionSpec: TextSpec? = null,
    val deepLink: String? = null
)

/*
 * Serializable model of additional-fee text, with a plain description alongside a TextSpec form;
 * each field is optional and null by default.
 */
package com.dorrenia.wish.api_models.payments.legal

import com.dorrenia.wish.api_models.common.TextSpec
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AdditionalFees(
    val title: String? = null,
    val description: String? = null,
    @SerialName("description_spec")
    val descriptionSpec: TextSpec? = null,
)

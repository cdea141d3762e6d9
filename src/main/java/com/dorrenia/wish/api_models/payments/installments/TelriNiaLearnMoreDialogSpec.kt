/*
 * Title and body text of a learn-more dialog; decoding requires both keys.
 */
package com.dorrenia.wish.api_models.payments.installments

import com.dorrenia.wish.api_models.common.TextSpec
import kotlinx.serialization.Serializable

@Serializable
data class TelriNiaLearnMoreDialogSpec(
    val title: TextSpec,
    val content: TextSpec,
)

/*
 * Share text and link are both optional and stay null when absent.
 */
package com.dorrenia.wish.api_models.pdp.refresh

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class WelveLiaUrlResponse(
    @SerialName("share_text")
    var shareText: String? = null,
    var link: String? = null,
)

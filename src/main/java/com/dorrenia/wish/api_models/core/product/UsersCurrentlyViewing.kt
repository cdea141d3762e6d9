/*
 * Decodes one message, a refresh rate and a message list; message and refresh_rate must be
 * present, while a missing message_list decodes as an empty list.
 */
package com.dorrenia.wish.api_models.core.product

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UsersCurrentlyViewing(
  @SerialName("message") val message: String,
  @SerialName("refresh_rate") val refreshRate: Int,
  @SerialName("message_list") val messageList: List<String>? = emptyList(),
)

/*
 * Holds the JSON result of claiming or swapping a free gift, decoded with kotlinx.serialization.
 */
package com.dorrenia.wish.api_models.buoi.freegift

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Any absent key falls back to its default: false, null, or -1 for the cart count.
 */
@Serializable
data class ClaimOrSwapGiftResponse(
  @SerialName("is_gift_claimed") val isGiftClaimed: Boolean = false,
  @SerialName("free_gift_swap_confirmation_modal_spec") val swappedModalSpec: FreeGiftModalSpec? = null,
  @SerialName("free_gift_updated_modal_spec") val updatedModalSpec: FreeGiftModalSpec? = null,
  @SerialName("cart_item_count") val cartItemCount: Int? = -1,
)

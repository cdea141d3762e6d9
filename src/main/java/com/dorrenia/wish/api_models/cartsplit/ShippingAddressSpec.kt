package com.dorrenia.wish.api_models.cartsplit

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * One address autocomplete suggestion. A container groups more suggestions (a building, a street)
 * and is opened with its id; any other suggestion is one address, retrieved with its id.
 * shouldShowLoader is set by the list while that suggestion is being opened.
 */
@Serializable
data class ShippingAddressSpec(
    @SerialName("id") val id: String? = null,
    @SerialName("text") val text: String? = null,
    @SerialName("highlight") val highlight: String? = null,
    @SerialName("description") val description: String? = null,
    @SerialName("is_container") val isContainer: Boolean = false,
) {
    @Transient
    var shouldShowLoader: Boolean = false
}

/*
 * Holds action bar state decoded from snake_case JSON keys; any key missing from the input falls
 * back to the default shown here.
 */
package com.dorrenia.wish.api_models.pdp.refresh

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class ActionBarModuleSpec(
    @SerialName("user_wished")
    val userWished: Boolean = false,
    @SerialName("share_message")
    val shareMessage: String? = null,
    @SerialName("share_subject")
    val shareSubject: String? = null,
    @SerialName("is_authorized_brand")
    val isAuthorizedBrand: Boolean = false,
    @SerialName("share_icon_layout")
    val shareIconLayout: Int? = 0,
    @SerialName("wishlist_icon_layout")
    val wishlistIconLayout: Int? = 0,
    @Transient
    val isLoading: Boolean = false,
)

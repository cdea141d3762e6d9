/*
 * Maps one page item's JSON fields (title, body, image, action, linked body text and its
 * destination, and type) onto nullable properties, each of which stays null when its key is
 * missing.
 */
package com.dorrenia.wish.api_models.common

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The deeplink flag is the only non-nullable property; it defaults to false when
 * "page_item_body_is_deeplink" is absent.
 */
@Serializable
data class PageItemHolder (
    @SerialName("page_item_title")
    val pageItemTitle: String? = null,

    @SerialName("page_item_body")
    val pageItemBody: String? = null,

    @SerialName("page_item_img")
    val pageItemImg: String? = null,

    @SerialName("page_item_action")
    val pageItemAction: String? = null,

    @SerialName("page_item_body_linked_text")
    val pageItemBodyLinkedText: String? = null,

    @SerialName("page_item_body_link_dest")
    val pageItemBodyLinkDest: String? = null,

    @SerialName("page_item_body_is_deeplink")
    val pageItemBodyIsDeeplink: Boolean = false,

    @SerialName("page_item_type")
    val pageItemType: Int? = null
)

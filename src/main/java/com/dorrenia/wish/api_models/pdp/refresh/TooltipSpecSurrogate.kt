/*
 * Holds a tooltip's settings read from snake_case JSON keys; every field is nullable and defaults
 * to null, so any key may be absent.
 */
package com.dorrenia.wish.api_models.pdp.refresh

import com.dorrenia.wish.api_models.common.TextSpec
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name differs from the Kotlin class name, and the serializer reports it, for example
 * as the polymorphic type tag.
 */
@Serializable
@SerialName("ReferralTooltipSpec")
data class TooltipSpecSurrogate (
    @SerialName("show_close_button")
    var showCloseButton: Boolean? = null,

    @SerialName("click_close_event_id")
    var clickCloseEventId: Int? = null,

    @SerialName("show_highlight_ring")
    var showHighlightRing: Boolean? = null,

    @SerialName("title")
    var title: TextSpec? = null
)

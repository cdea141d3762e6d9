/*
 * Carries two optional display specs decoded from snake_case JSON keys, and is Parcelable so it
 * can travel in Android bundles.
 */
package com.dorrenia.wish.activity.blitzbuyv2.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing key decodes to a default-constructed spec rather than null; only an explicit JSON null
 * leaves a field null.
 */
@Parcelize
@Serializable
data class ClaimSpinResultInfo(
    @SerialName("urgency_modal_spec")
    val urgencyModalSpec: UrgencyModalSpec? = UrgencyModalSpec(),
    @SerialName("feed_header_iconed_banner_spec")
    val feedHeaderIconedBannerSpec: FeedHeaderIconedBannerSpec? =
        FeedHeaderIconedBannerSpec()
) : Parcelable

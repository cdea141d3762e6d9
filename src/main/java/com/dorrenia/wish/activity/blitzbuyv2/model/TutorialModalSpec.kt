/*
 * Serializable tutorial modal content: optional icon banner details plus a title from
 * "title_spec", both null when missing.
 */
package com.dorrenia.wish.activity.blitzbuyv2.model

import com.dorrenia.wish.api_models.common.TextSpec
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TutorialModalSpec(
    val details: List<IconBannerSpecV2>? = null,
    @SerialName(value = "title_spec") val titleSpec: TextSpec? = null
)

/*
 * Describes one contest record decoded from JSON with kotlinx.serialization, mapping the payload's
 * snake_case keys onto camelCase properties through @SerialName. It holds data only, with no
 * behaviour; as a data class its instances are immutable values compared field by field.
 */
package com.dorrenia.wish.api_models.core.product

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property except aspectRatio has a default, so a missing key decodes to null or false,
 * while a missing aspect_ratio makes decoding fail. The three Boolean flags stay nullable, so an
 * explicit JSON null gives null rather than their false default.
 */
@Serializable
data class Contest(
    val id: String? = null,
    val value: Double? = null,
    @SerialName(value = "display_picture")
    val displayPicture: String? = null,
    @SerialName(value = "small_picture")
    val smallPicture: String? = null,
    @SerialName(value = "aspect_ratio")
    val aspectRatio: Double,
    @SerialName(value = "human_readable_url")
    val humanReadableUrl: String? = null,
    @SerialName(value = "is_active")
    val isActive: Boolean? = false,
    @SerialName(value = "external_url")
    val externalUrl: String? = null,
    @SerialName(value = "external_mobile_url")
    val externalMobileUrl: String? = null,
    @SerialName(value = "fb_comment_url")
    val fbCommentUrl: String? = null,
    @SerialName(value = "is_concept")
    val isConcept: Boolean? = false,
    @SerialName(value = "generation_time")
    val generationTime: String? = null,
    @SerialName(value = "orig_width")
    val origWidth: Int? = null,
    @SerialName(value = "orig_height")
    val origHeight: Int? = null,
    val gender: String? = null,
    @SerialName(value = "is_verified")
    val isVerified: Boolean? = false,
    @SerialName(value = "contest_page_picture")
    val contestPagePicture: String? = null,
    @SerialName(value = "source_country")
    val sourceCountry: String? = null,
    @SerialName(value = "meta_title")
    val metaTitle: String? = null,
    @SerialName(value = "meta_keywords")
    val metaKeywords: List<String>? = null,
    @SerialName(value = "meta_description")
    val metaDescription: String? = null,
    val name: String? = null,
    @SerialName(value = "share_subject")
    val shareSubject: String? = null,
    @SerialName(value = "share_message")
    val shareMessage: String? = null,
    val label: List<String>? = null,
    @SerialName(value = "cache_buster")
    val cacheBuster: String? = null,
    val video: String? = null,
)

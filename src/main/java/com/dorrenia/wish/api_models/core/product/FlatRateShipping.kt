/*
 * Holds flat-rate shipping display data decoded by kotlinx.serialization, with snake_case JSON
 * keys mapped onto properties.
 */
package com.dorrenia.wish.api_models.core.product

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only title is required; a missing type decodes as -1, a missing progress as 0.0, and the other
 * fields as null.
 */
@Serializable
data class FlatRateShipping(
	val type: Int = -1,
	val title: String,
	val subtitle: String? = null,
	@SerialName("dialog_title") val dialogTitle: String? = null,
	@SerialName("dialog_subtitle") val dialogSubtitle: String? = null,
	val progress: Double = 0.0,
	@SerialName("impression_event") val impressionEvent: Int? = null,
	@SerialName("click_event") val clickEvent: Int? = null,
)

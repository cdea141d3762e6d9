/*
 * Serializable attribute with an optional title, value strings and a mutable expanded flag.
 */
package com.dorrenia.wish.api_models.pdp.refresh

import kotlinx.serialization.Serializable

@Serializable
data class Attribute(val title: String? = null, val values: List<String>? = null, var contentExpanded : Boolean? = null,)

/*
 * Serializable record of a named, indexed preference with selected and supported boolean lists.
 */
package com.dorrenia.wish.api.model

import kotlinx.serialization.Serializable

@Serializable
data class WishNotificationPreferenceModel(
    val preferencesSelected: List<Boolean>?,
    val preferenceTypesSupported: List<Boolean>,
    val index: Int,
    val name: String
)

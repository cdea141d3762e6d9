/*
 * Serializable data class holding one optional integer price; an absent key decodes as null.
 */
package com.dorrenia.wish.api_models.pdp.refresh

import kotlinx.serialization.Serializable

@Serializable
data class Price(
  val price: Int? = null
)

/*
 * Serializable option: name is required, while a missing type decodes as null.
 */
package com.dorrenia.wish.api_models.pdp.refresh

import kotlinx.serialization.Serializable

@Serializable
class PickerOption(
  val name: String,
  val type: Int? = null
)

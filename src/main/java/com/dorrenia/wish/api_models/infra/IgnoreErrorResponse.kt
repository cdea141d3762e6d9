/*
 * Declares a serializable class with no properties, so it carries no decoded data.
 */
package com.dorrenia.wish.api_models.infra

import kotlinx.serialization.Serializable

@Serializable
class IgnoreErrorResponse

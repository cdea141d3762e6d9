/*
 * A serializable type with no fields, for use as a payload that holds nothing.
 */
package com.dorrenia.wish.api_models.infra

import kotlinx.serialization.Serializable

@Serializable
class EmptyResponse

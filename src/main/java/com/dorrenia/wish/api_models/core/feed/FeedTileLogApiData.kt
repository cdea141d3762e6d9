/*
 * Declares a serializable class for feed tile log data, with no properties.
 */
package com.dorrenia.wish.api_models.core.feed

import kotlinx.serialization.Serializable

@Serializable
class FeedTileLogApiData

package com.dorrenia.wish.api_models.buoi.freegift

/**
 * [FeedExtraInfo] holds extra information for the free gift feed
 */
data class FeedExtraInfo(
  val title: String?,
)

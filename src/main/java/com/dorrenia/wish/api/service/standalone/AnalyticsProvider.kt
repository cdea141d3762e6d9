/*
 * Gives implementers a single accessor that returns a FeedTileLogRepository.
 */
package com.dorrenia.wish.api.service.standalone

import app.di.FeedTileLogRepository

interface AnalyticsProvider {
    fun getAnalyticsTracker(): FeedTileLogRepository
}

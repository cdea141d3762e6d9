/*
 * Sends logged feed-tile entries to the tile-interaction logging endpoint, with a suspend call and
 * an Rx Observable variant that wraps it.
 */
package app.di

import app.api.feed.FeedTileLogApi
import app.network.adapter.LabelProvider
import app.rx.suspendMap
import com.dorrenia.wish.api_models.core.feed.FeedTileLogApiData
import com.dorrenia.wish.api_models.infra.ApiResponse
import com.dorrenia.wish.api_models.infra.IgnoreErrorResponse
import io.reactivex.Observable

class FeedTileLogRepository(
	private val apiClient: FeedTileLogApi,
	private val serverCredentialInterface: LabelProvider
) {
	
	/**
	 * The URL host comes from the label provider's secondary text, and the path is fixed.
	 */
	suspend fun logTileInteractions(loggedItems: List<String>): ApiResponse<FeedTileLogApiData, IgnoreErrorResponse> =
		apiClient
			.logFeedTiles(
				absUrl = "https://${serverCredentialInterface.getSecondaryText()}/api/mobile/log-tile-interactions",
				loggedItems = loggedItems
			)
	
	/**
	 * The single Unit item only triggers the suspend call; its value is ignored.
	 */
	fun logTileInteractionsRx(loggedItems: List<String>): Observable<ApiResponse<FeedTileLogApiData, IgnoreErrorResponse>> =
		Observable.just(Unit)
		.suspendMap { logTileInteractions(loggedItems) }
}

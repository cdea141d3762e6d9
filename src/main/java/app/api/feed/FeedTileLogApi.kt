package app.api.feed

import com.dorrenia.wish.api_models.core.feed.FeedTileLogApiData
import com.dorrenia.wish.api_models.infra.ApiResponse
import com.dorrenia.wish.api_models.infra.IgnoreErrorResponse
import xt.c_2
import xt.e_2
import xt.o_2
import xt.y_2

/**
 * Must be called from a coroutine because logFeedTiles suspends. loggedItems is bound to the name
 * logged_items[].
 */
interface FeedTileLogApi {
    @e_2
    @o_2
    suspend fun logFeedTiles(
        @y_2 absUrl: String,
        @c_2("logged_items[]") loggedItems: List<String>
    ): ApiResponse<FeedTileLogApiData, IgnoreErrorResponse>
}

/*
 * Feeds Paging a user's wishlists, using the server's offset as the page key and moving forward
 * only.
 */
package wishlist.paging

import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import app.wishlist.api2.WishlistApi
import com.dorrenia.wish.api.wishlist.model.wishlist_landing.WishlistModel
import crashreporting.CrashReporter

class WishlistPagingSource(
    private val currentUserId: String,
    private val wishlistApiService: WishlistApi
) : PagingSource<Int, WishlistModel>() {

    /**
     * Returning null makes a refresh reload from offset 0 instead of around the current position.
     */
    override fun getRefreshKey(state: PagingState<Int, WishlistModel>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, WishlistModel> {
        try {
            // The first load has no key, so it starts at offset 0, and later keys are the
            // nextOffset values returned below.
            val offset = params.key ?: 0
            val response = wishlistApiService.getWishlists(
                userId = currentUserId,
                previewCount = 10,
                offset = offset,
                count = 10
            )

            if (!response.isError) {
                val responseList = response.data?.wishlists ?: emptyList()
                val isNoMoreItems = response.data?.noMoreItems ?: false
                // A null next key ends paging. For example, noMoreItems false with nextOffset 10
                // loads offset 10 next, while noMoreItems true stops even if an offset is present.
                val nextOffset = if (isNoMoreItems) {
                    null
                } else {
                    response.data?.nextOffset
                }

                return LoadResult.Page(
                    data = responseList,
                    prevKey = null,
                    nextKey = nextOffset
                )
            } else {
                val errorMessage = "wishlist landing page main api response error : ${response.msg}"
                // Error responses are reported to crash reporting and returned as
                // LoadResult.Error, so the pager can show its error state and retry.
                CrashReporter.recordException(Throwable(errorMessage))
                return LoadResult.Error(Throwable(response.msg))
            }
        } catch (e: Exception) {
            val errorMessage = "wishlist landing page main api request error : ${e.message}"
            CrashReporter.recordException(Throwable(errorMessage))
            return LoadResult.Error(e)
        }
    }
}

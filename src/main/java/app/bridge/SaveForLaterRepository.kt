/*
 * Exposes loading the saved-for-later page, moving an item to the cart and deleting a saved item
 * as flows of DataState. Each method wraps a single API call in makeDataRequestFlow, which decides
 * what states are emitted.
 */
package app.bridge

import cart.api.DeleteSavedItemApi
import cart.api.MoveToCartApi
import cart.api.SavedForLaterApi
import com.dorrenia.wish.api_models.cartsplit.SavedForLaterPageData
import com.dorrenia.wish.api_models.infra.DataState
import com.dorrenia.wish.api_models.infra.EmptyResponse
import com.dorrenia.wish.api_models.infra.IgnoreErrorResponse
import com.dorrenia.wish.api_models.infra.makeDataRequestFlow
import kotlinx.coroutines.flow.Flow

class SaveForLaterRepository(
    private val getSavedForLaterItemsApi: SavedForLaterApi,
    private val moveSavedForLaterItemToCartApi: MoveToCartApi,
    private val deleteFromSavedForLaterApi: DeleteSavedItemApi,
) {
    fun loadPage(
        variationId: String?,
    ): Flow<DataState<SavedForLaterPageData, IgnoreErrorResponse>> {
        return makeDataRequestFlow {
            // A null variationId is forwarded unchanged to the API.
            getSavedForLaterItemsApi.getSavedForLaterPage(variationId)
        }
    }

    fun moveToCart(
        variationId: String,
    ): Flow<DataState<EmptyResponse, IgnoreErrorResponse>> {
        return makeDataRequestFlow {
            // The second argument is the fixed literal 2 on every call, the same value the delete
            // call below passes.
            moveSavedForLaterItemToCartApi.moveToCart(variationId, 2)
        }
    }

    fun removeFromSavedForLater(
        variationId: String,
    ): Flow<DataState<EmptyResponse, IgnoreErrorResponse>> {
        return makeDataRequestFlow {
            deleteFromSavedForLaterApi.deleteSavedItem(variationId, 2)
        }
    }

    companion object {
    }
}

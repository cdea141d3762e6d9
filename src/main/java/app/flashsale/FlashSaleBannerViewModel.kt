/*
 * Holds the paged state for the banner row and fetches pages through a FlashSaleProductsService
 * obtained from a ServiceRegistry. Each success moves the previous newest page into prevProducts
 * and stores the new page, offset and end flag; a failure keeps the lists and sets isErrored.
 */
package app.flashsale

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.request.ServiceRegistry

class FlashSaleBannerViewModel : ViewModel() {

    private val requestManager = ServiceRegistry()

    private val viewState = MutableLiveData<FlashSaleBannerViewState>()

    fun getViewState() = viewState as LiveData<FlashSaleBannerViewState>

    val isLoading: Boolean
        get() = requestManager.getService(FlashSaleProductsService::class.java).isPending

    fun loadCollection(collectionId: String) {
        // The state is captured when the request starts and the callbacks build the next state
        // from that snapshot; with no state yet, the offset starts at 0.
        val state = viewState.value ?: FlashSaleBannerViewState()

        requestManager.getService(FlashSaleProductsService::class.java).getFlashSaleProducts(
            offset = state.nextOffset,
            count = REQUEST_LIMIT,
            collectionId = collectionId,
            onSuccess = { flashSaleProductsSpec ->
                viewState.value = state.copy(
                    prevProducts = state.prevProducts + state.currentProducts,
                    currentProducts = flashSaleProductsSpec.products,
                    nextOffset = flashSaleProductsSpec.nextOffset,
                    noMoreItems = flashSaleProductsSpec.noMoreItems,
                    isErrored = false,
                    title = flashSaleProductsSpec.title
                )
            },
            onFailure = {
                viewState.value = state.copy(isErrored = true)
            })
    }

    override fun onCleared() {
        super.onCleared()
        requestManager.cancelAll()
    }

    fun resetViewState() {
        viewState.value = null
        requestManager.cancelAll()
    }

    companion object {
        private const val REQUEST_LIMIT = 30
    }
}

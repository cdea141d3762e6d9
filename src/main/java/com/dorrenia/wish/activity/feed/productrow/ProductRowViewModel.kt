/*
 * Drives one feed product row: onIntent routes each intent to a product-feed load or a free-gift
 * row load, and every step or result becomes a ProductRowPartialState. emitPartialState folds that
 * into viewState through the reducer, starting from the initial row on the first emission. Loaded
 * products are also pushed once through productsData, and requests made through the registry are
 * cancelled in onCleared.
 */
package com.dorrenia.wish.activity.feed.productrow

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.api.request.ServiceRegistry
import app.livedata2.SingleEventLiveData
import com.dorrenia.wish.api.model.WishProduct
import com.dorrenia.wish.api.model.WishProductRow
import com.dorrenia.wish.api.model.WishProductRowType
import config.ExperimentDataCenter
import freegift.FreeGiftRowRequest
import productrow.ProductRowFeedLoader

class ProductRowViewModel(
        initialProductRow: WishProductRow,
        private val reducer: ProductRowReducer
) : ViewModel() {

    private val productRow = initialProductRow
    private val feedLoader = ServiceRegistry()

    private val _viewState = MutableLiveData<ProductRowViewState>()
    private val _productsData = SingleEventLiveData<List<WishProduct>?>()

    val productsData: LiveData<List<WishProduct>?>
        get() = _productsData

    val viewState: LiveData<ProductRowViewState>
        get() = _viewState

    fun onIntent(intent: ProductRowIntent) = when (intent) {
        is ProductRowIntent.LoadRowProducts -> loadFeedProducts(intent.extraParams, intent.type)
        is ProductRowIntent.SelectRowType -> when (intent.type) {
            WishProductRowType.FREE_GIFT -> {
                loadFreeGiftRow()
            }
            else -> {
                // do nothing now
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        feedLoader.cancelAll()
    }

    private fun loadFeedProducts(extraParams: Map<String, String>?, type: String) {
        // With the free-gift experiment on, a row lacking location text that has not yet produced
        // any state is marked updated with no row instead of being fetched.
        if (type == WishProductRowType.FREE_GIFT.value && ExperimentDataCenter.getInstance().isFreeGiftInFeedV2) {
            if (productRow.localDataBundle?.locationTextSpec == null && viewState.value == null) {
                emitPartialState(ProductRowPartialState.RowUpdated(null))
                return
            }
        }

        // Fetches only when nothing has been emitted yet and the row has a non-null, empty product
        // list; a null list counts as no load needed.
        if (!needsInitialLoad()) {
            return
        }
        emitPartialState(ProductRowPartialState.Loading)
        feedLoader
                .getService(ProductRowFeedLoader::class.java)
                .loadProductRowFeed(
                        extraParams,
                        type,
                        { feedProducts ->
                            if (feedProducts.isEmpty()) {
                                // An empty free-gift feed is not an error, so the row is updated
                                // with null; other empty types show the error state.
                                if (type == WishProductRowType.FREE_GIFT.value) {
                                    emitPartialState(ProductRowPartialState.RowUpdated(null))
                                } else {
                                    emitPartialState(ProductRowPartialState.LoadError(""))
                                }
                            } else {
                                emitPartialState(ProductRowPartialState.ProductsLoaded(feedProducts))
                                // Sent after the view state is set, so observers of productsData
                                // run once viewState already reflects ProductsLoaded.
                                _productsData.setValue(feedProducts)
                            }
                        },
                        { error ->
                            emitPartialState(ProductRowPartialState.LoadError(error))
                        })
    }

    private fun loadFreeGiftRow() {
        emitPartialState(ProductRowPartialState.Loading)
        feedLoader
                .getService(FreeGiftRowRequest::class.java)
                .fetchFreeGiftRow({ row ->
                    emitPartialState(if (row.products.isNullOrEmpty()) {
                        ProductRowPartialState.RowUpdated(row)
                    } else {
                        ProductRowPartialState.RowLoaded(row)
                    })
                }, { error ->
                    emitPartialState(ProductRowPartialState.LoadError(error))
                })
    }

    private fun emitPartialState(partialState: ProductRowPartialState) {
        // Before any emission there is no state, so the reducer starts from a default view state
        // wrapping the initial row.
        val currentViewState = viewState.value ?: ProductRowViewState(productRow = productRow)
        _viewState.setValue(reducer.reduce(currentViewState, partialState))
    }

    private fun needsInitialLoad(): Boolean {
        // Example: products = emptyList() with no state gives true; products = null gives false,
        // because null == true is false.
        return viewState.value == null && productRow.products?.isEmpty() == true
    }
}

/*
 * Loads order-confirmed items through the repository, maps them to display items and publishes
 * loading, content or error states as LiveData. The view model passes itself as the listeners to
 * the mapper and into each content state. Vote callbacks are republished as vote events, and
 * position callbacks remove an item and republish the list. Edits read the current content state,
 * so they do nothing while loading or after an error.
 */
package com.dorrenia.wish.ui.activities.ppcx.orderconfirmed

import app.ui.adapter.ModelItem
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrenia.wish.activity.productdetails.TranslationVoteListener
import com.dorrenia.wish.api.model.WishProduct
import com.dorrenia.wish.api_models.ppcx.orderconfirmed.OrderConfirmedItemList
import app.address.NotificationRequestData
import app.image2.ImagePrefetcher
import kotlinx.coroutines.launch
import app.livedata2.SingleEventLiveData
import app.livedata2.StateLiveData
import orderconfirmed3.OrderConfirmedMapper
import app.orderconfirmed.OrderConfirmedRepository

class OrderConfirmedViewModel(
    private val orderRepository: OrderConfirmedRepository,
    private val imageHttpPrefetcher: ImagePrefetcher
) : ViewModel(), TranslationVoteListener, OrderConfirmedMapper.PositionListener {

    /**
     * The state starts as loading, so observers see loading before loadData runs.
     */
    private val mutableUiState =
        StateLiveData<OrderConfirmedUiState>(OrderConfirmedUiState.LoadingState)
    val uiState: LiveData<OrderConfirmedUiState> = mutableUiState

    /**
     * Each vote is packed as product id, translated title and vote type, in that order.
     */
    private val mutableVoteEvents =
        SingleEventLiveData<Triple<String, String, WishProduct.TranslationVoteType>>()
    val voteEvents: LiveData<Triple<String, String, WishProduct.TranslationVoteType>> =
        mutableVoteEvents

    fun loadData(transactionId: String, notificationRequestData: NotificationRequestData?) {
        viewModelScope.launch {
            try {
                // Loading is set again on every call, so a reload hides the shown content until
                // the fetch finishes.
                mutableUiState.setValue(OrderConfirmedUiState.LoadingState)
                val confirmedItemList =
                    orderRepository.fetchOrderConfirmedItems(transactionId, notificationRequestData)
                val confirmedItemSnippetList =
                    transformItemList(confirmedItemList)
                mutableUiState.setValue(
                    OrderConfirmedUiState.ContentState(
                        confirmedItemList,
                        confirmedItemSnippetList,
                        this@OrderConfirmedViewModel
                    )
                )
            } catch (e: Exception) {
                // Any exception from fetching or mapping ends in the error state and drops the
                // previous content.
                mutableUiState.setValue(OrderConfirmedUiState.ErrorState)
            }
        }
    }

    /**
     * Only the display items are kept. The fetched item list becomes null, and this view model
     * stays the vote listener.
     */
    fun updateSnippetList(snippetList: List<ModelItem<*>>) {
        mutableUiState.setValue(
            OrderConfirmedUiState.ContentState(
                null,
                snippetList,
                this
            )
        )
    }

    /**
     * This is null while loading or after an error, which makes snippetList null too.
     */
    private val contentState: OrderConfirmedUiState.ContentState?
        get() = (mutableUiState.value as? OrderConfirmedUiState.ContentState)

    val snippetList: List<ModelItem<*>>?
        get() = contentState?.confirmedItemSnippetList

    private fun transformItemList(confirmedItemList: OrderConfirmedItemList): List<ModelItem<*>> {
        // The view model is passed as both listener arguments.
        return OrderConfirmedMapper.mapItems(
            imageHttpPrefetcher,
            confirmedItemList,
            this,
            this
        )
    }

    override fun onTranslationVote(
        productId: String,
        translatedTitle: String,
        voteType: WishProduct.TranslationVoteType
    ) {
        mutableVoteEvents.setValue(
            Triple(
                productId,
                translatedTitle,
                voteType
            )
        )
    }

    // Removes the snippet at the given index from the current content.
    override fun onPositionChanged(index: Int) {
        // A negative index throws IllegalArgumentException.
        require(index >= 0)
        val currentState = contentState
        if (currentState != null) {
            val newList: MutableList<ModelItem<*>> =
                currentState.confirmedItemSnippetList.toMutableList()
            // An index past the end is ignored. For example, with 3 items, index 3 does nothing,
            // while index 1 removes the second item and publishes a content state with 2 items.
            if (newList.size > index) {
                newList.removeAt(index)
                updateSnippetList(newList)
            }
        }
    }
}

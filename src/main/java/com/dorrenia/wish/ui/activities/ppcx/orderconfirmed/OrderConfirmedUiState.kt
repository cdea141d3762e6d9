/*
 * Models the three states of the order-confirmed screen: loading, error, and content. The content
 * state holds the fetched item list, the display items built from it and the listener for
 * translation votes.
 */
package com.dorrenia.wish.ui.activities.ppcx.orderconfirmed

import app.ui.adapter.ModelItem
import com.dorrenia.wish.activity.productdetails.TranslationVoteListener
import com.dorrenia.wish.api_models.ppcx.orderconfirmed.OrderConfirmedItemList

sealed class OrderConfirmedUiState {
    data class ContentState(
        val confirmedItemList: OrderConfirmedItemList?,
        val confirmedItemSnippetList: List<ModelItem<*>>,
        val voteListener: TranslationVoteListener
    ) : OrderConfirmedUiState() {
        /**
         * The text is labelled "OrderConfirmation" rather than with the class name.
         */
        override fun toString(): String =
            "OrderConfirmation(confirmedItemList=" + confirmedItemList +
                ", confirmedItemSnippetList=" + confirmedItemSnippetList +
                ", voteListener=" + voteListener + ")"
    }

    object LoadingState : OrderConfirmedUiState()
    object ErrorState : OrderConfirmedUiState()
}

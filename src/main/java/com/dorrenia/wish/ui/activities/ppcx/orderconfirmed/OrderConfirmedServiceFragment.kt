/*
 * Holds the service registry for the order-confirmed screen. It also sends translation votes to
 * the translation feedback service, tagged as coming from that screen.
 */
package com.dorrenia.wish.ui.activities.ppcx.orderconfirmed

import com.dorrenia.wish.api.model.WishProduct
import com.dorrenia.wish.api.service.standalone.TranslationFeedbackRequest
import com.dorrenia.wish.ui.activities.common.ServiceFragment
import app.api.request.ServiceRegistry

class OrderConfirmedServiceFragment : ServiceFragment<OrderConfirmedActivity>() {
    override fun initializeServices() {
        super.initializeServices()
        // The registry is assigned after the parent's setup, so getServiceProvider returns this
        // registry afterward.
        mServiceProvider = ServiceRegistry()
    }

    override fun onRefresh() {
        super.onRefresh()
        // A refresh cancels every pending request on the provider, including vote submissions
        // still in flight.
        getServiceProvider().cancelAll()
    }

    fun submitTranslationVote(
        productId: String,
        translatedTitle: String,
        voteType: WishProduct.TranslationVoteType
    ) {
        // The service is looked up by class on each vote.
        getServiceProvider()
            .getService(TranslationFeedbackRequest::class.java)
            .submitTranslationFeedback(
                productId,
                translatedTitle,
                voteType,
                TranslationFeedbackRequest.TranslationSource.ORDER_CONFIMED
            )
    }
}

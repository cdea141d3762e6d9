package com.dorrenia.wish.activity.cart.newcart.features.billing

import app.cart.view.BaseViewHolder

/**
 * Holds a BaseBillingView and forwards refresh requests to it.
 */
class PaymentOptionsPresenter(view: BaseBillingView) : BaseViewHolder(view) {

    /**
     * Casts back to the constructor's view type and re-submits its options.
     */
    fun refreshOptions() {
        (view as BaseBillingView).submit()
    }
}

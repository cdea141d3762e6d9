/*
 * Provides a shared base for partner pay-in-four options. onSelect switches the cart to the
 * partner payment mode after saving the previous mode, and onDeselect restores that saved mode.
 * attachProcessor supplies the payment handler subclasses use, and the helpers log partner events,
 * fill summary rows and show or hide parts of the row.
 */
package com.dorrenia.wish.activity.cart.billing

import android.content.Context
import android.util.AttributeSet
import analytics.EventLogger
import app.cart.timer.CartContext
import app.payments.stripe.PayInFourPaymentHandler
import app.text2.setGone
import app.text2.setGoneAll
import app.text2.setVisible

abstract class PayInFourOptionView : InstallmentOptionView {
/**
 * Assigned only by attachProcessor; reading it earlier throws.
 */
protected lateinit var processor: PayInFourPaymentHandler

@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
}

override fun onSelect() {
    CartContext.sPayInFourSelected = true
    // Saving only when the mode differs keeps the earlier mode: from card mode, a first select
    // saves card mode and a repeat select leaves it saved.
    if (cartContext.getPaymentMode() != "PaymentModePartnerPayInFour") {
        cartContext.setInitialPayment(cartContext.getPaymentMode())
    }
    cartContext.setPaymentMode("PaymentModePartnerPayInFour")
    cartFragment.setSelectedPayInFourOption(this)
    EventLogger.TrackingEvent.CLICK_SELECT_PAY_IN_FOUR_OPTION.send()
}

override fun onDeselect() {
    CartContext.sPayInFourSelected = false
    // Restores only while the partner mode is still active, so a mode set meanwhile is kept.
    if (cartContext.getPaymentMode() == "PaymentModePartnerPayInFour") {
        cartContext.setPaymentMode(cartContext.getInitialPayment())
    }
}

open fun attachProcessor(processor: PayInFourPaymentHandler) {
    this.processor = processor
}

protected fun logPartnerEvent(eventId: Int, cartTotal: String?, sessionId: String?) {
    // Null arguments are dropped, so a total of "12.00" with no session id logs only the total,
    // and two nulls log an empty map.
    val data = listOfNotNull(
            cartTotal?.let { "total" to it },
            sessionId?.let { "partner_session_id" to it }
    ).toMap()
    EventLogger.trackEventWithInfo(eventId, data)
}

/**
 * Returns null when the amount or the cart summary is missing, otherwise the summary call's
 * result.
 */
protected fun setupSummaryRows(dueTodayAmount: String?): Unit? {
    val cartSummary = cartFragment.cartSummary
    return if (dueTodayAmount != null && cartSummary != null) {
        cartSummary.setupPayInFourSummaryRows(dueTodayAmount)
    } else {
        null
    }
}

fun hideDetails() {
    setGoneAll(binding.cartPayInFourOptionTitle, binding.cartPayInFourOptionIcon, binding.cartPayInFourOptionCheckbox, binding.cartPayInFourOptionSubtext)
}

/**
 * Sets the checkbox directly, bypassing canSelect and the onSelect/onDeselect callbacks, and
 * registers with the fragment only when selected.
 */
open fun selectOption(selected: Boolean) {
    binding.cartPayInFourOptionTitle.observeCountdown()
    binding.cartPayInFourOptionIcon.setGone()
    binding.cartPayInFourOptionCheckbox.isChecked = selected
    if (selected) {
        cartFragment.setSelectedPayInFourOption(this)
    }
    this.setVisible()
}
}

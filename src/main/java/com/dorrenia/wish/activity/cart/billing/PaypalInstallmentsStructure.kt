/*
 * Implements the PayPal pay-in-four option. setup fills the texts from PaypalSpec, wires a
 * learn-more link, logs an impression and enables the row only when eligible. attachProcessor then
 * asks the service fragment to load payment clients; once loaded, PayPal checkout starts with the
 * cart amount and currency. A successful nonce goes to the processor to start the payment, a
 * failure shows an error, and a cancellation is ignored. setup must precede attachProcessor, since
 * the latter reads cartFragment.
 */
package com.dorrenia.wish.activity.cart.billing

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import analytics.EventLogger
import app.callbacks.ClientsCallback
import payments.PaymentClients as BraintreeClients
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.cart.CartFragment
import com.dorrenia.wish.activity.webview.WebViewActivity
import com.dorrenia.wish.api.model.PartnerPayInFourType
import com.dorrenia.wish.api.model.PaypalSpec
import com.dorrenia.wish.application.main.WishApplication
import app.payments.stripe.PayInFourPaymentHandler
import paypalcheckout.PaypalCheckout
import paypalresults.PaypalCheckoutResult
import app.dradara.DradaRaPalAccountNonce as PaypalNonce
import app.text2.applyTextViewSpec
import app.text2.getDimensionPixelSize

class PaypalInstallmentsStructure @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : PayInFourOptionView(context, attrs, defStyleAttr) {

    private lateinit var spec: PaypalSpec

    override fun getSpec(): Any = spec

    private fun setupBraintreeClientAndCheckout(braintreeClient: BraintreeClients) {
        // Only checks the location permission and passes the result to checkout; no permission is
        // requested.
        val isLocationServiceAvailable = ContextCompat.checkSelfPermission(
                context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        // Without a cart activity the checkout is silently skipped, with no error shown.
        val activity = cartFragment.getCartActivity() ?: return

        PaypalCheckout.startPayPalCheckout(spec.cartAmount, spec.currencyCode, activity, isLocationServiceAvailable, braintreeClient)
        {
            when (it) {
                is PaypalCheckoutResult.Cancelled -> { /* no-op */ }
                is PaypalCheckoutResult.Failed -> processor.showPayInFourError(
                        it.error.message,
                        partnerPayInFourType = PartnerPayInFourType.PayPal
                )
                is PaypalCheckoutResult.Succeeded -> processPaypalNonce(it.nonce)
            }
        }
    }

    private fun processPaypalNonce(payPalAccountNonce: PaypalNonce) {
        // The nonce's paymentMethodNonce serves as the auth token, and the whole nonce object is
        // passed as the PayPal token.
        processor.startPayInFourPayment(
                authToken = payPalAccountNonce.paymentMethodNonce,
                partnerPayInFourType = PartnerPayInFourType.PayPal,
                payPalToken = payPalAccountNonce,
                cartContext = cartContext,
        )
    }

    override fun onSelect() {
        super.onSelect()
        // Runs after the base class has switched the payment mode, then logs the spec's own click
        // event.
        EventLogger.trackEvent(spec.clickEventId)
    }

    override fun onDeselect() {
        super.onDeselect()
        EventLogger.TrackingEvent.CLICK_DESELECT_PAY_IN_FOUR_OPTION.sendWithExtras(mapOf("type" to "PayPal"))
    }

    override fun attachProcessor(processor: PayInFourPaymentHandler) {
        // Stores the processor first because the checkout result handler reads the field, not the
        // callback's copy.
        super.attachProcessor(processor)

        cartFragment.withServiceFragment { _, serviceFragment ->
            serviceFragment.loadBraintreeClients(PaypalClientsCallback(this, processor))
        }
    }

    fun setup(spec: PaypalSpec, cartFragment: CartFragment) {
        super.setup(cartFragment)

        this.spec = spec

        binding.cartPayInFourOptionTitle.text = spec.titleText
        binding.cartPayInFourOptionSubtext.applyTextViewSpec(spec.subtitleSpec)
        binding.cartPayInFourOptionSubtext.setOnClickListener {
            val intent = Intent(context, WebViewActivity::class.java).apply {
                // WebViewActivity receives the learn-more URL under the "ExtraUrl" key.
                putExtra("ExtraUrl", spec.learnMoreUrl)
            }
            context.startActivity(intent)
        }

        // A missing first installment spec or due-today amount leaves the summary rows untouched.
        setupSummaryRows(spec.firstInstallmentSpec?.dueTodayAmount)
        // Logs "disabled" as the string "true" when the spec is not eligible.
        EventLogger.trackEventWithInfo(spec.impressionEventId, mapOf("disabled" to (!spec.isEligible).toString()))
        isEnabled = spec.isEligible
        if (isEnabled) {
            // Only an eligible spec marks PayPal as the partner type.
            PartnerPayInFourType.PayPal.set()
        }
    }

    /**
     * Runs at construction and forces the binding to inflate; it adds extra bottom padding to the
     * subtext and shows the PayPal logo.
     */
    init {
        binding.cartPayInFourOptionSubtext.setPadding(binding.cartPayInFourOptionSubtext.paddingLeft, binding.cartPayInFourOptionSubtext.paddingTop, binding.cartPayInFourOptionSubtext.paddingRight,
                binding.cartPayInFourOptionSubtext.paddingBottom + getDimensionPixelSize(R.dimen.four_tenths_margin))
        binding.cartPayInFourOptionIcon.setImageResource(R.drawable.paypal_logo)
    }

    /**
     * Holds the view and processor until the client load reports back, then routes success to
     * checkout and failure to an error.
     */
    class PaypalClientsCallback(
            private val structure: PaypalInstallmentsStructure,
            private val processor: PayInFourPaymentHandler
    ) : ClientsCallback {

        override fun onClientsLoaded(clients: BraintreeClients) {
            structure.setupBraintreeClientAndCheckout(clients)
        }

        override fun onFailure() {
            // The failure message comes from the application's generic unknown-error string,
            // tagged with the PayPal type.
            val errorMessage = WishApplication.getInstance().getString(R.string.info_error_unknown)
            processor.showPayInFourError(errorMessage, partnerPayInFourType = PartnerPayInFourType.PayPal)
        }
    }
}

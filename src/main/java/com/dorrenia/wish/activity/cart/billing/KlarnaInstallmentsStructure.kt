/*
 * Shows Klarna as a pay-in-four option. setup stores the KlarnaSpec, fills the title, subtitle and
 * summary rows, starts the Klarna payment view session, and enables the option only when the spec
 * carries a session. The view then reports back through the KlarnaPaymentViewCallback methods
 * below. onInitialized loads the widget and attachProcessor asks it to authorize. onAuthorized or
 * onFinalized hands an approved token to the processor as a Klarna pay-in-four payment, or else
 * shows an error. Every callback logs an event id taken from the spec, so setup must run before
 * selection, attachProcessor or any callback reads the lateinit field.
 */
package com.dorrenia.wish.activity.cart.billing

import analytics.EventLogger
import analytics.EventLogger.TrackingEvent
import android.content.Context
import android.util.AttributeSet
import app.payments.stripe.PayInFourPaymentHandler
import app.text2.getStringRes
import app.text2.setEnabledAnimated
import app.text2.setGone
import app.text2.setGoneAll
import app.text2.setVisible
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.cart.CartFragment
import com.dorrenia.wish.api.model.KlarnaSpec
import com.dorrenia.wish.api.model.PartnerPayInFourType
import com.selviren.mobile.sdk.api.payments.KlarnaPaymentView
import com.selviren.mobile.sdk.api.payments.KlarnaPaymentViewCallback
import com.selviren.mobile.sdk.api.payments.KlarnaPaymentsSDKError

class KlarnaInstallmentsStructure @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PayInFourOptionView(context, attrs, defStyleAttr), KlarnaPaymentViewCallback {
    private lateinit var klarnaSpec: KlarnaSpec
    /**
     * The spec the session was last started for. It is compared with ==, so calling setup again
     * with an equal spec does not reinitialize the session.
     */
    private var lastInitializedSpec: KlarnaSpec? = null

    init {
        binding.learnMore.setBackgroundResource(R.drawable.klarna_logo_blue)
    }

    override fun onSelect() {
        super.onSelect()
        binding.KlarnaPaymentView.setVisible()

        EventLogger.trackEvent(klarnaSpec.clickEventId)
    }

    override fun onDeselect() {
        super.onDeselect()
        binding.KlarnaPaymentView.setGone()
        TrackingEvent.CLICK_DESELECT_PAY_IN_FOUR_OPTION.sendWithExtras(
            mapOf("type" to "Klarna")
        )
    }

    override fun attachProcessor(processor: PayInFourPaymentHandler) {
        super.attachProcessor(processor)

        // Asks the payment view to authorize, then logs the start-checkout event with the cart
        // total and the session id, which may be null.
        binding.KlarnaPaymentView.authorize(false, null)
        val startCheckoutEventId = klarnaSpec.startCheckoutEventId
        val localCurrencyValue = klarnaSpec.cartTotal
        val sessionId = klarnaSpec.klarnaSessionSpec?.sessionId
        logPartnerEvent(startCheckoutEventId, localCurrencyValue, sessionId)
    }

    override fun selectOption(selected: Boolean) {
        super.selectOption(selected)

        binding.KlarnaPaymentView.setEnabledAnimated(selected)
    }

    // Initializes the Klarna view once per spec that carries a client token
    private fun initializeKlarnaSession() {
        if (klarnaSpec == lastInitializedSpec) return
        if (klarnaSpec.klarnaSessionSpec?.clientToken == null) return
        lastInitializedSpec = klarnaSpec

        // Category selection and callback registration happen only while the view has no category,
        // so a later spec with a new token keeps the first category. Example: null or empty
        // categories give "pay_over_time"; otherwise the first category's identifier is used.
        if (binding.KlarnaPaymentView.category == null) {
            klarnaSpec.klarnaSessionSpec?.paymentMethodCategories.let {
                binding.KlarnaPaymentView.category = if (it.isNullOrEmpty()) {
                    "pay_over_time"
                } else {
                    it[0].identifier
                }
            }

            // Unregistering first keeps this view from being registered twice as a callback.
            binding.KlarnaPaymentView.unregisterPaymentViewCallback(this)
            binding.KlarnaPaymentView.registerPaymentViewCallback(this)
        }

        klarnaSpec.klarnaSessionSpec?.clientToken?.let { clientToken ->
            binding.KlarnaPaymentView.initialize(
                clientToken, "wish-klarna-pay-in-four://klarna-pay-in-four-checkout"
            )
        }
    }

    override fun getSpec(): Any {
        return klarnaSpec
    }

    /**
     * Switches to the Klarna widget alone by hiding the logo, the texts and the details.
     */
    fun showKlarnaViews() {
        binding.KlarnaPaymentView.setVisible()
        setGoneAll(binding.learnMore, binding.subtitle, binding.title, binding.detailsContainer)
    }

    override fun onAuthorized(
        view: KlarnaPaymentView,
        approved: Boolean,
        authToken: String?,
        finalizedRequired: Boolean?
    ) {
        EventLogger.trackEvent(klarnaSpec.onAuthorizedEventId)
        // If approved with a token, the payment starts. Otherwise, if finalization is required,
        // the view is finalized and the result comes in onFinalized. Any other result shows an
        // error with no message.
        if (approved && authToken != null) {
            processor.startPayInFourPayment(
                authToken,
                PartnerPayInFourType.Klarna,
                klarnaSpec.klarnaSessionSpec?.sessionId
            )
            EventLogger.trackEvent(klarnaSpec.onKlarnaApprovedEventId)
        } else if (finalizedRequired == true) {
            view.finalize(null)
        } else {
            processor.showPayInFourError(null, 0, null, PartnerPayInFourType.Klarna)
        }
    }

    override fun onErrorOccurred(view: KlarnaPaymentView, error: KlarnaPaymentsSDKError) {
        processor.showPayInFourError(
            error.message, 0, null, PartnerPayInFourType.Klarna
        )
        EventLogger.trackEvent(klarnaSpec.onErrorOccurredEventId)
    }

    override fun onFinalized(view: KlarnaPaymentView, approved: Boolean, authToken: String?) {
        // Hands off the same way as onAuthorized, but a failure shows the failed-authorizing
        // message. The logged approved flag is true only when a token came back.
        if (approved && authToken != null) {
            processor.startPayInFourPayment(
                authToken,
                PartnerPayInFourType.Klarna,
                klarnaSpec.klarnaSessionSpec?.sessionId
            )
        } else {
            processor.showPayInFourError(
                getStringRes(R.string.failed_authorizing_payment),
                0,
                null,
                PartnerPayInFourType.Klarna
            )
        }
        EventLogger.trackEventWithInfo(
            klarnaSpec.onFinalizedEventId,
            mapOf("approved" to ((approved && authToken != null).toString()))
        )
    }

    override fun onInitialized(view: KlarnaPaymentView) {
        // Loads the widget as soon as the view reports that it is initialized.
        view.load(null)
        EventLogger.trackEvent(klarnaSpec.onInitializedEventId)
    }

    override fun onLoadPaymentReview(view: KlarnaPaymentView, showForm: Boolean) {
        EventLogger.trackEventWithInfo(
            klarnaSpec.onLoadPaymentReviewEventId,
            mapOf(("showForm" to showForm.toString()))
        )
    }

    override fun onLoaded(view: KlarnaPaymentView) {
        EventLogger.trackEvent(klarnaSpec.onLoadedEventId)
    }

    override fun onReauthorized(view: KlarnaPaymentView, approved: Boolean, authToken: String?) {
        EventLogger.trackEvent(klarnaSpec.onReauthorizedEventId)
    }

    fun setup(
        klarnaSpec: KlarnaSpec,
        cartFragment: CartFragment
    ) {
        super.setup(cartFragment)
        this.klarnaSpec = klarnaSpec
        if (klarnaSpec.title != null) {
            binding.title.text = klarnaSpec.title
        }

        if (klarnaSpec.subtitle == null) {
            binding.subtitle.setGone()
        } else {
            binding.subtitle.text = klarnaSpec.subtitle
            binding.subtitle.setVisible()
        }
        // The summary rows get the first installment's due-today amount, or null when there is no
        // first installment spec.
        this.setupSummaryRows(klarnaSpec.firstInstallmentSpec?.dueTodayAmount)
        initializeKlarnaSession()

        EventLogger.trackEventWithInfo(
            klarnaSpec.impressionEventId,
            mapOf("disabled" to (klarnaSpec.klarnaSessionSpec == null).toString())
        )
        // With no session spec the option is disabled, matching the disabled flag just logged;
        // initializeKlarnaSession also does nothing without a client token.
        isEnabled = klarnaSpec.klarnaSessionSpec != null
    }
}

/*
 * Drives an Afterpay pay-in-four option inside the cart's payment choices. setup stores the spec,
 * fills the labels and logs an impression, then binds the Afterpay widget once per distinct spec.
 * The option is enabled only when the spec has an amount. attachProcessor registers a single
 * activity-result listener on the hosting CartActivity and launches Afterpay checkout. That
 * listener turns a successful return into a payment start through the processor, and a
 * cancellation into an error. setup must run before the other methods, since they read the
 * lateinit spec.
 */
package com.dorrenia.wish.activity.cart.billing

import analytics.EventLogger
import app.payments.stripe.PayInFourPaymentHandler
import app.text2.setGone
import app.text2.setGoneAll
import app.text2.setTextOrHide
import app.text2.setVisible
import app.text2.setVisibleIf
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import com.afterpay.android.Afterpay
import com.afterpay.android.model.Money
import com.dorrenia.wish.activity.cart.CartActivity
import com.dorrenia.wish.activity.cart.CartFragment
import com.dorrenia.wish.api.model.AfterpayConfigurationSpec
import com.dorrenia.wish.api.model.AfterpaySpec
import com.dorrenia.wish.ui.activities.common.BaseActivity
import crashreporting.CrashReporter
import java.math.BigDecimal

class AfterpayInstallmentsStructure
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PayInFourOptionView(context, attrs, defStyleAttr) {
    // Calling this before setup throws, because afterpaySpec is lateinit.
    override fun getSpec(): Any = afterpaySpec
    private lateinit var afterpaySpec: AfterpaySpec
    private var resultListener: BaseActivity.ActivityResultListener? = null
    // The cast runs at construction, so inflating this view outside a CartActivity throws
    // ClassCastException.
    private val cartActivity = context as CartActivity
    // Compared by equality in bindWidget to skip re-initialising the widget with unchanged data.
    private var lastBoundSpec: AfterpaySpec? = null

    fun setup(spec: AfterpaySpec, cartFragment: CartFragment) {
        super.setup(cartFragment)

        afterpaySpec = spec

        with(binding) {
            cartPayInFourOptionTitle.text = afterpaySpec.title
            cartPayInFourOptionSubtext.setTextOrHide(spec.subtitle)

            // "disabled" is "true" exactly when amount is null, which matches the isEnabled rule
            // below.
            EventLogger.trackEventWithInfo(
                afterpaySpec.impressionEventId, mapOf("disabled" to (spec.amount == null).toString())
            )

            setupSummaryRows(spec.firstInstallmentSpec?.dueTodayAmount)

            bindWidget()
            isEnabled = spec.amount != null
            // The option's payment type is selected automatically only when it is usable and the
            // cart hasn't locked the payment type. For example, a null amount leaves the current
            // selection alone.
            if (isEnabled && !cartContext.paymentTypeLocked) {
                afterpaySpec.paymentType.set()
            }

            cartPayInFourOptionIcon.setBackgroundResource(spec.paymentBadgeResource)
        }
    }

    // lastBoundSpec is set only when an amount exists, so a spec without an amount is retried on
    // the next setup.
    private fun bindWidget() {
        afterpaySpec.let { spec ->
            if (lastBoundSpec == spec) {
                return
            }

            // Can't bind widget if amount is null
            spec.amount?.also { amount ->
                lastBoundSpec = spec
                // The Afterpay configuration is applied before the widget is initialised, so the
                // widget uses it.
                spec.afterpayConfigurationSpec?.also {
                    AfterpayConfigurationSpec.configure(it)
                }
                // The three method references send the widget's link, update and error callbacks
                // back to this view.
                binding.afterpayWidgetView.init(
                    BigDecimal(amount),
                    ::onWidgetExternalLink,
                    ::onWidgetUpdate,
                    ::onWidgetError,
                    false
                )
            }
        }
    }

    override fun onSelect() {
        super.onSelect()

        binding.afterpayWidgetContainer.setVisible()
        EventLogger.trackEvent(afterpaySpec.clickEventId)
    }

    override fun onDeselect() {
        super.onDeselect()

        binding.afterpayWidgetContainer.setGone()
        EventLogger.TrackingEvent.CLICK_DESELECT_PAY_IN_FOUR_OPTION.sendWithExtras(
            mapOf("type" to afterpaySpec.paymentType.name)
        )
    }

    // Only stops the widget's loading; selection and spec are left unchanged.
    override fun reset() {
        binding.afterpayWidgetView.stopLoading()
    }

    override fun attachProcessor(processor: PayInFourPaymentHandler) {
        // The null check keeps repeated attachProcessor calls from stacking result listeners on
        // the activity. Later calls still relaunch checkout.
        super.attachProcessor(processor)

        // add a result listener to manage the afterpay result
        if (resultListener == null) {
            val listener = AfterpayResultListener(processor, this)
            resultListener = listener
            cartActivity.addActivityResultListener(listener)
        }

        // launch the Afterpay checkout
        logPartnerEvent(
            afterpaySpec.startCheckoutEventId,
            afterpaySpec.cartTotal,
            afterpaySpec.afterpaySessionSpec?.token
        )
        val checkoutUrl = afterpaySpec.afterpaySessionSpec?.redirectCheckoutUrl
        // Without a redirect URL no checkout can start, so the processor shows an error and no
        // activity is launched.
        if (checkoutUrl == null) {
            processor.showPayInFourError(null, 0, null, afterpaySpec.paymentType)
            return
        }
        val intent = Afterpay.createCheckoutIntent(
            context,
            checkoutUrl
        )
        // 8102021 is the request code of the Afterpay checkout
        cartActivity.startActivityForResult(intent, 8102021)
    }

    override fun selectOption(selected: Boolean) {
        super.selectOption(selected)
        // Keeps the widget container visible exactly while the option is selected.
        binding.afterpayWidgetContainer.setVisibleIf(selected)
    }

    private fun onWidgetExternalLink(url: Uri) {
        EventLogger.trackEvent(afterpaySpec.widgetExternalLinkEventId)

        cartActivity.startActivity(Intent(Intent.ACTION_VIEW, url))
    }

    // dueToday and checksum are not used; only the update event is logged.
    private fun onWidgetUpdate(dueToday: Money, checksum: String?) {
        EventLogger.trackEvent(afterpaySpec.widgetUpdateEventId)
    }

    private fun onWidgetError(error: String) {
        // Widget errors are both reported as exceptions and tracked as events.
        CrashReporter.recordException(Exception("Afterpay onWidgetError: $error"))
        EventLogger.trackEvent(afterpaySpec.widgetErrorEventId)
    }

    // This nested class can read the view's private spec, and it keeps the view alive while
    // registered.
    private class AfterpayResultListener(
        private val processor: PayInFourPaymentHandler,
        private val structure: AfterpayInstallmentsStructure
    ) : BaseActivity.ActivityResultListener {
        override fun onActivityResult(
            activity: BaseActivity,
            requestCode: Int,
            resultCode: Int,
            data: Intent?
        ) {
            // Matching on the (requestCode, resultCode) pair means results for other request
            // codes, or other result codes, do nothing. For example, (8102021, RESULT_CANCELED)
            // shows an error.
            when (requestCode to resultCode) {
                8102021 to Activity.RESULT_OK -> {
                    val token = Afterpay.parseCheckoutSuccessResponse(data as Intent)
                    // The country comes from the configuration spec and is null when that spec is
                    // absent.
                    processor.startPayInFourPayment(
                        token, structure.afterpaySpec.paymentType,
                        countryCode = structure.afterpaySpec.afterpayConfigurationSpec?.country
                    )
                    EventLogger.trackEvent(structure.afterpaySpec.resultOkEventId)
                }
                8102021 to Activity.RESULT_CANCELED -> {
                    processor.showPayInFourError(
                        null, 0, null, structure.afterpaySpec.paymentType
                    )
                    EventLogger.trackEvent(structure.afterpaySpec.resultCanceledEventId)
                }
            }
        }
    }

    fun showPayInFourViews() {
        with(binding) {
            // Shows the widget and hides the option's icon, title, subtitle and details.
            afterpayWidgetContainer.setVisible()

            setGoneAll(cartPayInFourOptionIcon, cartPayInFourOptionSubtext, cartPayInFourOptionTitle, detailsContainer)
        }
    }

    companion object
}

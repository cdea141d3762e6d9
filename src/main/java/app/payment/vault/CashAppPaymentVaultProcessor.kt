/*
 * Runs a Cash App Pay checkout for the cart through the Afterpay and Cash App SDKs, from setup
 * through order placement. accept configures Afterpay from the cart's cash app spec, logs a click
 * event and hands the processor back to the visitor. process then builds the Cash App Pay client,
 * hands it the state listener and requests an order signature for the session token. A successful
 * signature stores the returned jwt and starts a one-time payment action in makePayment; the
 * listener's a_2 state passes that jwt to Afterpay and, on a Success result, completes the
 * checkout through checkoutState. process must run first, since it assigns the lateinit cashAppPay
 * that makePayment and the listener use.
 */
package app.payment.vault

import android.os.Bundle
import android.util.Log
import analytics.EventLogger
import app.cash.paykit.core.models.sdk.CashAppPayCurrency
import app.device.LoginPreferences
import app.alnoro.AlnoRoManager
import app.payments.stripe.PlaceOrderHandler
import app.popup.CartStateHolder
import app.popup.CheckoutErrorSpec
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.cart.CartActivity
import com.dorrenia.wish.activity.cart.CartServiceFragment
import com.dorrenia.wish.api.model.BannerSpecCashApp
import com.dorrenia.wish.api.service.standalone.AfterpayCashAppService
import config.AppContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.HashMap
import java.util.Locale
import kotlin.math.roundToInt

/**
 * Holds per-checkout state shared across callbacks: jwt and cashAppPay are written during process
 * and its sign-order callback, and read later when the listener reaches the a_2 state.
 */
class CashAppPaymentVaultProcessor(serviceFragment: PaymentHost<*>) : PaymentHandler(serviceFragment) {
    /**
     * Unset until the sign-order Success callback stores response.b(). The listener's a_2 branch
     * reads it, so that branch relies on signing having succeeded first.
     */
    private var jwt: String = ""
    val checkoutState = AfterpayCashAppService()
    /**
     * Same object as the constructor's host, typed as CartServiceFragment so the callbacks can
     * reach cartActivity, loading and messages.
     */
    val cartServiceFragment: CartServiceFragment
    /**
     * Receives the state changes of cashAppPay once process passes it to cashAppPay.d. Only the
     * h_2, a_2, c_2 and e_2 states act; every other state only logs.
     */
    private val listener = object : app.cash.paykit.core.CashAppPayListener {
        override fun a(newState: app.cash.paykit.core.CashAppPayState) {
            Log.d("Cashapp", "cashAppPayStateDidChange: ${newState.javaClass}")
            when (newState) {
                is app.cash.paykit.core.CashAppPayState.h_2 -> cashAppPay.a()
                app.cash.paykit.core.CashAppPayState.b_2 -> Log.d("cashapp", "Authorizing $newState")
                is app.cash.paykit.core.CashAppPayState.a_2 -> {
                    Log.d("cashapp", "Approved ${newState.a()}")
                    // Only the first grant is used. If the grant list or the customer profile id
                    // below is null, the listener returns and Afterpay.o is never called.
                    val grant = newState.a().g()?.get(0) ?: return
                    val customerProfileId = newState.a().e()?.b() ?: return
                    // Afterpay.o receives the jwt stored by the sign-order callback, the customer
                    // profile id and grant.f(). Its callback result is routed to
                    // onValidationResult together with this processor.
                    com.afterpay.android.Afterpay.o(this@CashAppPaymentVaultProcessor.jwt, customerProfileId, grant.f()) { validationResult: com.afterpay.android.cashapp.CashAppValidationResponse ->
                        onValidationResult(serviceFragment, this@CashAppPaymentVaultProcessor, validationResult)
                    }
                }

                is app.cash.paykit.core.CashAppPayState.c_2 -> {
                    Log.d("CashApp", "Cash App Pay Exception ${newState.a()}")
                    // With no cartActivity the message is skipped, but hideLoading still runs.
                    cartServiceFragment.cartActivity?.let { activity ->
                        activity.runOnUiThread {
                            showCashAppErrorToast(
                                activity,
                            )
                        }
                    }
                    cartServiceFragment.hideLoading()
                }

                // Handled like c_2, except that the log prints the state itself rather than
                // newState.a().
                app.cash.paykit.core.CashAppPayState.e_2 -> {
                    Log.d("CashApp", "Cash App Pay Exception $newState")
                    cartServiceFragment.cartActivity?.let { activity ->
                        activity.runOnUiThread { showCashAppErrorToast(activity) }
                    }
                    cartServiceFragment.hideLoading()
                }
                app.cash.paykit.core.CashAppPayState.f_2 -> {
                    Log.d("CashApp", "Cash App Pay NotStarted")
                }
                app.cash.paykit.core.CashAppPayState.d_2 -> {
                    Log.d("CashApp", "Cash App Pay CreatingCustomerRequest")
                }
                app.cash.paykit.core.CashAppPayState.k_2 -> {
                    Log.d("CashApp", "Cash App Pay UpdatingCustomerRequest")
                }
                app.cash.paykit.core.CashAppPayState.j_2 -> {
                    Log.d("CashApp", "Cash App Pay RetrievingExistingCustomerRequest")
                }
                app.cash.paykit.core.CashAppPayState.i_2 -> {
                    Log.d("CashApp", "Cash App Pay Refreshing")
                }
                app.cash.paykit.core.CashAppPayState.g_3 -> {
                    Log.d("CashApp", "Cash App Pay PollingTransactionStatus")
                }
            }
        }

        // A Success response leads to checkoutState.completeAfterpayCashApp with the cart's
        // session token and the country code US. Any other response is cast to Failure and shows
        // the generic error.
        private fun onValidationResult(
            paymentHost: PaymentHost<*>,
            processor: CashAppPaymentVaultProcessor,
            validationResult: com.afterpay.android.cashapp.CashAppValidationResponse,
        ) {
            // Loading is shown again here. Of the paths below, onTransactionApproved and the
            // failure branch hide it.
            paymentHost.showLoading()
            if (validationResult is com.afterpay.android.cashapp.CashAppValidationResponse.Success) {
                Log.d("cashapp", "block4 ${validationResult.a()}")
                // If the cart, its cash app spec, its session spec or its token is null at this
                // point, nothing further happens in this branch.
                processor.host.cartContext.cart?.cashAppSpec?.cashAppSessionSpec?.token?.let {
                    processor.checkoutState.completeAfterpayCashApp(
                        { transactionId: String ->
                            onTransactionApproved(
                                processor,
                                validationResult,
                                transactionId,
                            )
                        },
                        { errorMessage: String?, errorCode: Int, errorSpec: CheckoutErrorSpec? ->
                            onPaymentError(
                                validationResult,
                                processor,
                                errorMessage,
                                errorCode,
                                errorSpec,
                            )
                        },
                        it,
                        "US",
                    )
                }
            } else {
                Log.d("cashapp", "block5 ${(validationResult as com.afterpay.android.cashapp.CashAppValidationResponse.Failure).a()}")
                processor.cartServiceFragment.hideLoading()
                processor.cartServiceFragment.cartActivity?.let { activity ->
                    activity.runOnUiThread { showCashAppErrorToast(activity) }
                }
            }
        }

        // Runs when completeAfterpayCashApp reports a transaction id. When paymentMode is
        // non-null, local cart data is cleared, the mode and the current time in epoch
        // milliseconds are saved, and onOrderPlaced receives the id and the mode. When paymentMode
        // is null, only the log line runs.
        private fun onTransactionApproved(
            processor: CashAppPaymentVaultProcessor,
            validationResult: com.afterpay.android.cashapp.CashAppValidationResponse,
            transactionId: String,
        ) {
            processor.cartServiceFragment.hideLoading()
            val orderResult = PlaceOrderHandler.OrderResult()
            orderResult.orderToken = transactionId
            // process passes PaymentModeCashApp to setPaymentMode before signing starts.
            val paymentType = processor.host.cartContext?.paymentMode
            if (paymentType != null) {
                Log.d("cashapp", "block15 $paymentType")
                // These clears run only after a transaction id has come back. showPaymentError
                // also clears CartStateHolder and the cart spec, but not the cart count or the app
                // context.
                CartStateHolder.clear()
                AlnoRoManager.clearCartSpec()
                AppContext.getInstance().setCartCount(0)
                AppContext.getInstance().clearAll()
                LoginPreferences.setString("LastPaidPaymentMethod",
                    paymentType
                )
                LoginPreferences.setLong("LastTransactionTime", System.currentTimeMillis())
                processor.cartServiceFragment.onOrderPlaced(transactionId, paymentType)
            }
            // This method is only called from the com.afterpay.android.cashapp.CashAppValidationResponse.Success branch, so the cast holds.
            Log.d("cashapp", "block10 ${(validationResult as com.afterpay.android.cashapp.CashAppValidationResponse.Success).a()}")
        }

        // Error path of completeAfterpayCashApp. It forwards the message, code and spec to
        // showPaymentError.
        private fun onPaymentError(
            validationResult: com.afterpay.android.cashapp.CashAppValidationResponse,
            processor: CashAppPaymentVaultProcessor,
            errorMessage: String?,
            errorCode: Int,
            errorSpec: CheckoutErrorSpec?,
        ) {
            // This method is only called from the com.afterpay.android.cashapp.CashAppValidationResponse.Success branch, so the cast holds.
            Log.d("cashapp", "block11 ${(validationResult as com.afterpay.android.cashapp.CashAppValidationResponse.Success).a()}")
            processor.showPaymentError(errorMessage, errorCode, errorSpec)
        }

        // Uses the outer cartServiceFragment; the activity only supplies the localized string.
        private fun showCashAppErrorToast(activity: CartActivity) {
            cartServiceFragment.showMessage(activity.getString(R.string.something_went_wrong))
        }
    }
    lateinit var cashAppPay: app.cash.paykit.core.CashAppPay
    /**
     * Afterpay.m is called only when a cashAppSpec exists, with that spec's minimum, maximum,
     * currency, environment and Locale.US. Without a spec, accept still logs the click and calls
     * onReady. The environment string goes through AfterpayEnvironment.valueOf, so it must match a
     * name that call accepts.
     */
    override fun accept(prepareListener: PaymentVisitor) {
        val cashAppSpec = host.cartContext.cart?.cashAppSpec
        if (cashAppSpec != null) {
            val minimumAmount = cashAppSpec.afterpayConfigurationSpec.minimumAmount
            val maximumAmount = cashAppSpec.afterpayConfigurationSpec.maximumAmount
            val currencyCode = cashAppSpec.afterpayConfigurationSpec.currencyCode
            com.afterpay.android.Afterpay.m(
                minimumAmount, maximumAmount, currencyCode, Locale.US,
                com.afterpay.android.AfterpayEnvironment.valueOf(cashAppSpec.afterpayConfigurationSpec.environment),
            )
        }
        val params = HashMap<String, String>()
        // cart_type carries the toString form of the cart type in the tracking event's extras.
        params["cart_type"] = host.cartContext.cartType.toString()
        EventLogger.TrackingEvent.CLICK_MOBILE_NATIVE_CASH_APP.sendWithExtras(params)
        prepareListener.onReady(this@CashAppPaymentVaultProcessor)
    }

    /**
     * A bannerSpec on the cart stops the payment before it starts. Its title is shown and process
     * returns without showing loading, creating a client or signing.
     */
    override fun process(saveListener: ResultListener, parameters: Bundle) {
        val bannerSpec = host.cartContext.cart?.cashAppSpec?.bannerSpec
        if (bannerSpec != null) {
            cartServiceFragment.cartActivity?.runOnUiThread {
                showBannerTitle(
                    this,
                    bannerSpec,
                )
            }
            return
        }
        cartServiceFragment.showLoading()
        Log.d("cashapp", "block3")
        val cashappEnvironment = com.afterpay.android.Afterpay.g()
        // Falls back to an empty URL when com.afterpay.android.Afterpay.g() returns null.
        val cashAppURL = cashappEnvironment?.j() ?: ""
        Log.d("cashapp", cashAppURL)
        val afterpayConfigurationSpec = host.cartContext.cart?.cashAppSpec?.afterpayConfigurationSpec
        // A missing spec or environment gives null here. Like any value other than PRODUCTION,
        // null selects CashAppPayFactory.d; only PRODUCTION selects CashAppPayFactory.c.
        val cashAppEnv = afterpayConfigurationSpec?.environment?.let { com.afterpay.android.AfterpayEnvironment.valueOf(it) }
        cashAppPay =
            if (cashAppEnv == com.afterpay.android.AfterpayEnvironment.PRODUCTION) {
                app.cash.paykit.core.CashAppPayFactory.c(cashAppURL)
            } else {
                app.cash.paykit.core.CashAppPayFactory.d(cashAppURL)
            }
        Log.d("cashapp", "block2")
        // cashAppPay.d receives the listener here, after the client is assigned and before signing
        // starts.
        cashAppPay.d(listener)
        host.cartContext.cart?.cashAppSpec?.cashAppSessionSpec?.token?.let { Log.d("cashapp", "Token <redacted>") }
        // onTransactionApproved later reads cartContext.paymentMode and acts only when it is
        // non-null.
        host.cartContext.setPaymentMode("PaymentModeCashApp")
        // The sign call runs in a new coroutine on Dispatchers.Main. A null token only logs, and
        // Afterpay.n is not called.
        CoroutineScope(Dispatchers.Main).launch {
            host.cartContext.cart?.cashAppSpec?.cashAppSessionSpec?.token?.let { safeToken ->
                com.afterpay.android.Afterpay.n(
                    safeToken,
                    CashAppSignOrderCallback(this@CashAppPaymentVaultProcessor)::onSignOrderResult,
                )
            } ?: Log.d("cashapp", "Token is null: " + host.cartContext.cart?.cashAppSpec?.cashAppSessionSpec?.token)
        }
    }

    private fun showBannerTitle(
        processor: CashAppPaymentVaultProcessor,
        bannerSpec: BannerSpecCashApp,
    ) {
        processor.cartServiceFragment.showMessage(bannerSpec.titleSpecCashApp?.text)
    }

    /**
     * Carries the result of Afterpay.n back into the processor. On Success it stores response.b()
     * as jwt and calls makePayment with c() as referenceId, d() as redirectUri and a() as amount.
     * On Failure it hides loading and shows the failure's message on the UI thread.
     */
    private class CashAppSignOrderCallback(private val processor: CashAppPaymentVaultProcessor) {
        fun onSignOrderResult(cashAppData: com.afterpay.android.cashapp.CashAppSignOrderResult) {
            if (cashAppData is com.afterpay.android.cashapp.CashAppSignOrderResult.Success) {
                val response = cashAppData.a()
                Log.d("cashapp", "CashAppSignOrderResult.response: $response")
                Log.d("cashapp", "cashAppData.response.redirectUri: ${response.d()}")
                Log.d("cashapp", "jwt: <redacted>")
                // jwt is stored before makePayment because the listener's a_2 branch passes it to
                // Afterpay.o.
                processor.jwt = response.b()
                processor.makePayment(response.c(), response.d(), response.a())
            } else if (cashAppData is com.afterpay.android.cashapp.CashAppSignOrderResult.Failure) {
                Log.d("cashapp", "CashAppSignOrderResult.Failure: ${cashAppData.a()}")
                processor.cartServiceFragment.hideLoading()
                processor.cartServiceFragment.cartActivity?.runOnUiThread { showSignOrderFailure(processor, cashAppData) }
            }
        }

        private fun showSignOrderFailure(processor: CashAppPaymentVaultProcessor, cashAppData: com.afterpay.android.cashapp.CashAppSignOrderResult) {
            // Only called from the com.afterpay.android.cashapp.CashAppSignOrderResult.Failure branch, so the cast holds.
            processor.cartServiceFragment.showMessage((cashAppData as com.afterpay.android.cashapp.CashAppSignOrderResult.Failure).a().message)
        }
    }

    /**
     * Builds a one-time payment action for the signed order and passes it to cashAppPay.b with the
     * adjusted redirect. Any exception thrown in the try hides loading and shows the generic
     * message.
     */
    private fun makePayment(referenceId: String, redirectUri: String, amount: Double) {
        CoroutineScope(Dispatchers.Main).launch {

            // An amount of 19.99 becomes 1999 minor units. The double product may land just under
            // 1999, and roundToInt still yields 1999 where truncation would give 1998.
            // String.replace changes every occurrence of staging in the redirect, not only the
            // first.
            try {
                // CashAppPayCurrency.valueOf throws IllegalArgumentException for an unknown code,
                // which the catch below logs and reports. USD is used only when the code is null.
                val currency = host.cartContext.cart?.cashAppSpec?.afterpayConfigurationSpec?.currencyCode?.let {
                    CashAppPayCurrency.valueOf(it)
                } ?: CashAppPayCurrency.USD

                // The amount is converted to minor units, rounded to the nearest unit.
                val paymentAction = app.cash.paykit.core.models.sdk.CashAppPayPaymentAction.OneTimeAction(currency, (amount * 100).roundToInt(), referenceId)

                // The redirect always points at the production host
                val fixedRedirectUri = redirectUri.replace("staging", "www")
                cashAppPay.b(paymentAction, fixedRedirectUri)
                // This hideLoading runs only if cashAppPay.b returns without throwing; otherwise
                // the catch hides loading.
                cartServiceFragment.hideLoading()

            } catch (e: Exception) {
                Log.e("CashAppPay", "Error in makePayment: ${e.message}", e)
                cartServiceFragment.hideLoading()
                cartServiceFragment.cartActivity?.let { activity ->
                    showErrorToast(this@CashAppPaymentVaultProcessor, activity)
                }
            }

        }
    }

    /**
     * Clears CartStateHolder and the AlnoRoManager cart spec, then posts the generic message to
     * the UI thread.
     */
    private fun showPaymentError(
        errorMessage: String?,
        errorCode: Int,
        errorSpec: CheckoutErrorSpec?,
    ) {
        CartStateHolder.clear()
        AlnoRoManager.clearCartSpec()
        cartServiceFragment.cartActivity?.let { activity ->
            activity.runOnUiThread { showErrorToast(this@CashAppPaymentVaultProcessor, activity) }
        }
    }

    /**
     * makePayment's catch calls this directly because its coroutine already runs on
     * Dispatchers.Main; showPaymentError posts it with runOnUiThread instead.
     */
    private fun showErrorToast(
        processor: CashAppPaymentVaultProcessor,
        activity: CartActivity,
    ) {
        processor.cartServiceFragment.showMessage(activity.getString(R.string.something_went_wrong))
    }

    init {
        // The host passed to the constructor must be a CartServiceFragment; any other PaymentHost
        // throws ClassCastException at construction.
        cartServiceFragment = serviceFragment as CartServiceFragment
    }
}

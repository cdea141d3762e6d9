/*
 * Runs the Cash App Pay checkout for a cart order as a PlaceOrderHandler, turning SDK callbacks
 * into the success or error callback given to placeOrder. placeOrder stores both callbacks,
 * applies the cart's amount limits, then builds a Cash App Pay client and signs the order on a
 * background coroutine. A successful sign-order stores the returned jwt in token and sends the
 * payment request. The client's Approved state then signs again with that jwt and, when validated,
 * asks the standalone service to complete the transaction. The callback fields and token are
 * shared across these asynchronous steps, so placeOrder must run before any of them.
 */
package app.payments.stripe

import analytics.EventLogger
import android.util.Log
import app.cash.paykit.core.models.sdk.CashAppPayCurrency
import app.payments.cashapp.CashAppPay
import app.payments.cashapp.CashAppPayFactory
import app.payments.cashapp.CashAppPayListener
import app.payments.cashapp.CashAppPayState
import app.payments.cashapp.results.CashAppSignOrderResult
import app.payments.cashapp.results.CashAppValidationResult
import app.popup.CheckoutErrorSpec
import app.resources.ids.AfterpayCheckout
import com.afterpay.android.AfterpayEnvironment
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.cart.CartActivity
import com.dorrenia.wish.activity.cart.CartServiceFragment
import com.dorrenia.wish.api.service.standalone.AfterpayCashAppService
import com.dorrenia.wish.application.main.WishApplication
import payment.PaymentAction
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * The host must be a CartServiceFragment: the cast that initializes cartServiceFragment runs
 * during construction and throws ClassCastException for any other host type.
 */
class CashAppPaymentProcessor(
    serviceFragment: PlaceOrderHost<*>
) : PlaceOrderHandler(serviceFragment) {
    /**
     * Set only by placeOrder and declared lateinit, so any success or failure path reached before
     * placeOrder throws UninitializedPropertyAccessException.
     */
    private lateinit var successListener: PlaceOrderHandler.SuccessCallback
    private lateinit var failureListener: PlaceOrderHandler.ErrorCallback
    /**
     * Each beginCashAppSignIn call creates a new client and registers stateListener on it;
     * makePayment and the Reset state act on whichever instance is current.
     */
    lateinit var cashAppPay: CashAppPay
    /**
     * Holds the jwt from a successful sign-order result and stays empty until then; the Approved
     * state passes this value to signOrder.
     */
    private var token: String = ""
    val standaloneService: AfterpayCashAppService = AfterpayCashAppService()
    val cartServiceFragment: CartServiceFragment = serviceFragment as CartServiceFragment

    override fun placeOrder(
        successListener: PlaceOrderHandler.SuccessCallback,
        failureListener: PlaceOrderHandler.ErrorCallback
    ) {
        this.successListener = successListener
        this.failureListener = failureListener

        val extras = HashMap<String, String>()
        extras["cart_type"] = host.cartContext.getCartType().toString()
        EventLogger.TrackingEvent.CLICK_MOBILE_NATIVE_CASH_APP.sendWithExtras(extras)

        host.showProgress()
        // configureCashApp runs first, so this cart's amount limits are in place before sign-in
        // starts signing the order.
        configureCashApp()
        beginCashAppSignIn()
    }

    fun configureCashApp() {
        // With no cart or no cashAppSpec, nothing is called here and any limits set earlier stay
        // as they were.
        val cashAppConfiguration = host.cartContext.getCart()?.cashAppSpec
        cashAppConfiguration?.let {
            // The environment string must exactly match an AfterpayEnvironment constant name, or
            // valueOf throws IllegalArgumentException, which nothing here catches. The locale is
            // fixed to US whatever the currency code is.
            AfterpayCheckout.setAmountLimits(
                minAmount = it.afterpayConfigurationSpec.minimumAmount,
                maxAmount = it.afterpayConfigurationSpec.maximumAmount,
                currencyCode = it.afterpayConfigurationSpec.currencyCode,
                locale = Locale.US,
                env = AfterpayEnvironment.valueOf(it.afterpayConfigurationSpec.environment)
            )
        }
    }

    fun beginCashAppSignIn() {
        cartServiceFragment.showProgress()
        Log.d("cashapp", "block3")

        //setup listener
        val clientId = AfterpayCheckout.cashAppSettings?.host ?: ""
        Log.d("cashapp", clientId)
        // A missing spec or environment leaves this null, and any value other than PRODUCTION,
        // null included, selects the sandbox client below.
        val environment = host.cartContext.getCart()?.cashAppSpec?.afterpayConfigurationSpec?.environment?.let {
            AfterpayEnvironment.valueOf(it)
        }
        cashAppPay =
            if (environment == AfterpayEnvironment.PRODUCTION)
                CashAppPayFactory.createProduction(clientId)
            else
                CashAppPayFactory.createSandbox(clientId)
        Log.d("cashapp", "block2")
        // The listener is attached before signing starts, because the approval that leads to
        // completing the order arrives only through stateListener.
        cashAppPay.addListener(stateListener)

        val token = host.cartContext.getCart()?.cashAppSpec?.cashAppSessionSpec?.token
        if (token != null) {
            Log.d("cashapp", "Token received")
        }
        host.cartContext.setPaymentMode("PaymentModeCashApp")
        // Sign the order with the session token; the result starts the payment
        CoroutineScope(Dispatchers.Default).launch {
            val cashAppToken = host.cartContext.getCart()?.cashAppSpec?.cashAppSessionSpec?.token
            // With no session token the coroutine only logs, so neither listener passed to
            // placeOrder is called.
            if (cashAppToken != null) {
                // saveToken hands its sign-order result to SignOrderCallback, which either
                // continues into makePayment or shows the failure.
                AfterpayCheckout.saveToken(cashAppToken, SignOrderCallback(this@CashAppPaymentProcessor))
            } else {
                val sessionToken = host.cartContext.getCart()?.cashAppSpec?.cashAppSessionSpec?.token
                Log.d("cashapp", "Token is null: $sessionToken")
            }
        }
    }

    /**
     * Maps each Cash App Pay state to an action. Approved leads to order validation, Error and
     * Cancelled show a message and hide progress, Reset resets the client, and every other state
     * only logs.
     */
    private val stateListener = object : CashAppPayListener {
        override fun onStateChanged(newState: CashAppPayState) {
            Log.d("Cashapp", "cashAppPayStateDidChange: ${newState::class.java}")
            when (newState) {
                is CashAppPayState.Reset -> cashAppPay.reset()
                CashAppPayState.Authorizing -> Log.d("cashapp", "Authorizing $newState")
                is CashAppPayState.Approved -> {
                    Log.d("cashapp", "Approved ${newState.approval}")
                    // Signing continues only when both the first element from g() and the value
                    // from e()?.b() are non-null; otherwise the Approved state has no further
                    // effect.
                    val grant = newState.approval.g()?.get(0)
                    if (grant != null) {
                        val cashTag = newState.approval.e()?.b()
                        if (cashTag != null) {
                            // Passes the jwt that SignOrderCallback stored in token; the
                            // validation result goes to handleValidation together with the
                            // original host.
                            AfterpayCheckout.signOrder(
                                token,
                                cashTag,
                                grant.f()
                            ) { validationResult ->
                                handleValidation(
                                    serviceFragment,
                                    this@CashAppPaymentProcessor,
                                    validationResult
                                )
                            }
                        }
                    }
                }

                is CashAppPayState.Error -> {
                    Log.d("CashApp", "Cash App Pay Exception ${newState.error}")

                    val context = cartServiceFragment.getBaseActivity()
                    // The message is posted to the UI thread. With no base activity nothing is
                    // shown, although progress is still hidden.
                    context?.runOnUiThread {
                        showErrorMessage(this@CashAppPaymentProcessor, newState)
                    }
                    cartServiceFragment.hideProgress()
                }

                CashAppPayState.Cancelled -> {
                    Log.d("CashApp", "Cash App Pay Exception $newState")
                    val context = cartServiceFragment.getBaseActivity()
                    context?.runOnUiThread {
                        // A cancellation is reported with the generic error string rather than a
                        // cancel-specific message.
                        showCancelMessage(this@CashAppPaymentProcessor, context)
                    }
                    cartServiceFragment.hideProgress()
                }

                CashAppPayState.NotStarted -> {
                    Log.d("CashApp", "Cash App Pay NotStarted")
                }

                CashAppPayState.CreatingCustomerRequest -> {
                    Log.d("CashApp", "Cash App Pay CreatingCustomerRequest")
                }

                CashAppPayState.UpdatingCustomerRequest -> {
                    Log.d("CashApp", "Cash App Pay UpdatingCustomerRequest")
                }

                CashAppPayState.RetrievingExistingCustomerRequest -> {
                    Log.d("CashApp", "Cash App Pay RetrievingExistingCustomerRequest")
                }

                CashAppPayState.Refreshing -> {
                    Log.d("CashApp", "Cash App Pay Refreshing")
                }

                CashAppPayState.PollingTransactionStatus -> {
                    Log.d("CashApp", "Cash App Pay PollingTransactionStatus")
                }

            }
        }

    }

    /**
     * Implements a function type so it can be passed directly as saveToken's callback. It keeps
     * the processor so it can write the processor's private token and call makePayment.
     */
    class SignOrderCallback(private val processor: CashAppPaymentProcessor): (CashAppSignOrderResult) -> Unit {
        override fun invoke(result: CashAppSignOrderResult) {
            onSignOrderResult(result)
        }
        private fun onSignOrderResult(cashAppData: CashAppSignOrderResult) {
            when (cashAppData) {
                is CashAppSignOrderResult.Success -> {
                    Log.d(
                        "cashapp",
                        "CashAppSignOrderResult.response: ${cashAppData.response}"
                    )
                    Log.d(
                        "cashapp",
                        "cashAppData.response.redirectUri: ${cashAppData.response.redirectUri}"
                    )
                    Log.d("cashapp", "jwt received")
                    // The jwt must be stored before makePayment runs, because the Approved state
                    // that follows the payment passes this field to signOrder.
                    processor.token = cashAppData.response.jwt
                    processor.makePayment(
                        cashAppData.response.vaultId,
                        cashAppData.response.redirectUri,
                        cashAppData.response.amount
                    )
                }

                is CashAppSignOrderResult.Failure -> {
                    Log.d("cashapp", "CashAppSignOrderResult.Failure: ${cashAppData.error}")
                    val context = processor.cartServiceFragment.getBaseActivity()
                    // hideProgress and the error message both run on the UI thread, and with no
                    // base activity neither happens. This path does not call the failure listener
                    // given to placeOrder.
                    context?.runOnUiThread {
                        processor.cartServiceFragment.hideProgress()
                        showFailure(processor, cashAppData)
                    }
                }
            }

        }

        private fun showFailure(processor: CashAppPaymentProcessor, cashAppData: CashAppSignOrderResult) {
            // Called only from the Failure branch, so this cast always succeeds.
            val message = (cashAppData as CashAppSignOrderResult.Failure).error.message
            processor.cartServiceFragment.showError(message)
        }
    }


    private fun showCancelMessage(processor: CashAppPaymentProcessor, context: CartActivity) {
        processor.cartServiceFragment.showError(context.getString(R.string.generic_error))
    }

    private fun showErrorMessage(processor: CashAppPaymentProcessor, newState: CashAppPayState) {
        val message = (newState as CashAppPayState.Error).error.message
        processor.cartServiceFragment.showError(message)
    }


    /**
     * On a successful validation, completes the transaction through the standalone service using
     * the cart's session token (not the jwt) and a fixed "US" argument. The service's success and
     * error lambdas go to handleTransactionSuccess and handleTransactionFailure. A failed
     * validation hides progress and reports the generic error.
     */
    private fun handleValidation(
        serviceFragment: PlaceOrderHost<*>,
        processor: CashAppPaymentProcessor,
        validationResult: CashAppValidationResult
    ) {
        serviceFragment.showProgress()
        when (validationResult) {
            is CashAppValidationResult.Success -> {
                Log.d("cashapp","block4 ${validationResult.value}")
                val token = processor.host.cartContext.getCart()?.cashAppSpec?.cashAppSessionSpec?.token

                // With no session token the completion request is skipped and neither listener is
                // called.
                if (token != null) {
                    processor.standaloneService.completeAfterpayCashApp({
                        handleTransactionSuccess(processor, validationResult, it)
                    }, { errorMessage, errorCode, errorSpec ->
                        handleTransactionFailure(
                            validationResult, processor, errorMessage, errorCode, errorSpec
                        )
                    },token,"US")
                }

            }

            is CashAppValidationResult.Failure -> {
                Log.d("cashapp", "block5 ${validationResult.reason}")
                processor.failWithGenericError()
            }
        }
    }

    /**
     * Builds the OrderResult for a failed completion: a null errorMessage becomes the generic
     * error string, and errorCode and errorSpec are copied in before failureListener receives the
     * result.
     */
    private fun handleTransactionFailure(
        validationResult: CashAppValidationResult,
        processor: CashAppPaymentProcessor,
        errorMessage: String?,
        errorCode: Int,
        errorSpec: CheckoutErrorSpec?
    ) {
        // Reached only from the Success branch of handleValidation, so this cast holds.
        Log.d("cashapp", "block11 ${(validationResult as CashAppValidationResult.Success).value}")
        val result = PlaceOrderHandler.OrderResult()
        val message = errorMessage ?: WishApplication.getApplication()
            .getString(R.string.generic_error)
        result.message = (message)
        result.errorCode = errorCode
        result.applyErrorInfo(errorSpec)

        processor.failureListener.onError(processor, result)
    }

    /** Hides the spinner and reports the generic error as the order's failure. */
    private fun failWithGenericError() {
        cartServiceFragment.hideProgress()
        val result = PlaceOrderHandler.OrderResult()
        result.message = WishApplication.getApplication().getString(R.string.generic_error)
        failureListener.onError(this, result)
    }

    /**
     * Hides progress and hands the transaction id returned by the service to successListener as
     * the order token.
     */
    private fun handleTransactionSuccess(
        processor: CashAppPaymentProcessor,
        validationResult: CashAppValidationResult,
        transactionId: String
    ) {
        processor.cartServiceFragment.hideProgress()
        val result = PlaceOrderHandler.OrderResult()
        result.orderToken = (transactionId)
        processor.successListener.onSuccess(processor, result)
        Log.d("cashapp", "block10 ${(validationResult as CashAppValidationResult.Success).value}")
    }


    /**
     * Runs on a background coroutine. It builds the payment request in minor units and sends it
     * through the current client. Any exception, including one from an unknown currency code,
     * hides progress and reports the generic error.
     */
    private fun makePayment(vaultId: String, redirectUri: String, amount: Double) {
        CoroutineScope(Dispatchers.Default).launch {
            try {
                val currency: CashAppPayCurrency =
                    host.cartContext.getCart()?.cashAppSpec?.afterpayConfigurationSpec?.currencyCode?.let {
                        // valueOf needs an exact constant name, so a code such as "usd" throws and
                        // is caught below; a null code falls back to USD.
                        CashAppPayCurrency.valueOf(it)
                    } ?: CashAppPayCurrency.USD
                // The amount is converted to cents: 19.99 * 100 gives 1999.0000000000002, which
                // roundToInt turns into 1999, so floating-point error does not change the cent
                // value.
                val amt = PaymentAction.CashAppPaymentRequest(
                    currency,
                    (amount * 100).roundToInt(),
                    vaultId
                )
                // Point the redirect at the production host instead of staging
                val url = redirectUri.replace("staging", "www")
                cashAppPay.sendPayment(amt, url)
                cartServiceFragment.hideProgress()
            } catch (e: Exception) {
                Log.e("CashAppPay", "Error in makePayment: ${e.message}", e)
                failWithGenericError()
            }
        }
    }


}

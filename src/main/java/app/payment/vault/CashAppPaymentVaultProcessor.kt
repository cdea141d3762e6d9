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

class CashAppPaymentVaultProcessor(serviceFragment: PaymentHost<*>) : PaymentHandler(serviceFragment) {
    private var jwt: String = ""
    val checkoutState = AfterpayCashAppService()
    val cartServiceFragment: CartServiceFragment
    private val listener = object : X2.f_2 {
        override fun a(newState: X2.g_2) {
            Log.d("Cashapp", "cashAppPayStateDidChange: ${newState.javaClass}")
            when (newState) {
                is X2.g_2.h_2 -> cashAppPay.a()
                X2.g_2.b_2 -> Log.d("cashapp", "Authorizing $newState")
                is X2.g_2.a_2 -> {
                    Log.d("cashapp", "Approved ${newState.a()}")
                    // Only the first grant is used; a missing grant or customer profile id returns
                    // from the whole callback, so no validation call is made.
                    val grant = newState.a().g()?.get(0) ?: return
                    val customerProfileId = newState.a().e()?.b() ?: return
                    // jwt is read when this callback fires, not when the listener is built. It is
                    // empty until onSignOrderResult stores the signed value before makePayment.
                    Q3.a_2.o(this@CashAppPaymentVaultProcessor.jwt, customerProfileId, grant.f()) { validationResult: R3.d_2 ->
                        onValidationResult(serviceFragment, this@CashAppPaymentVaultProcessor, validationResult)
                    }
                }

                is X2.g_2.c_2 -> {
                    Log.d("CashApp", "Cash App Pay Exception ${newState.a()}")
                    // The toast is skipped when there is no activity, but hideLoading below still
                    // runs.
                    cartServiceFragment.cartActivity?.let { activity ->
                        activity.runOnUiThread {
                            showCashAppErrorToast(
                                activity,
                            )
                        }
                    }
                    cartServiceFragment.hideLoading()
                }

                X2.g_2.e_2 -> {
                    Log.d("CashApp", "Cash App Pay Exception $newState")
                    cartServiceFragment.cartActivity?.let { activity ->
                        activity.runOnUiThread { showCashAppErrorToast(activity) }
                    }
                    cartServiceFragment.hideLoading()
                }
                X2.g_2.f_2 -> {
                    Log.d("CashApp", "Cash App Pay NotStarted")
                }
                X2.g_2.d_2 -> {
                    Log.d("CashApp", "Cash App Pay CreatingCustomerRequest")
                }
                X2.g_2.k_2 -> {
                    Log.d("CashApp", "Cash App Pay UpdatingCustomerRequest")
                }
                X2.g_2.j_2 -> {
                    Log.d("CashApp", "Cash App Pay RetrievingExistingCustomerRequest")
                }
                X2.g_2.i_2 -> {
                    Log.d("CashApp", "Cash App Pay Refreshing")
                }
                X2.g_2.g_3 -> {
                    Log.d("CashApp", "Cash App Pay PollingTransactionStatus")
                }
            }
        }

        private fun onValidationResult(
            paymentHost: PaymentHost<*>,
            processor: CashAppPaymentVaultProcessor,
            validationResult: R3.d_2,
        ) {
            // Loading is shown again here. Of the paths below, only onTransactionApproved hides
            // it.
            paymentHost.showLoading()
            if (validationResult is R3.d_2.b_2) {
                Log.d("cashapp", "block4 ${validationResult.a()}")
                // Without a session token from the cart, completeAfterpayCashApp is not called and
                // neither result callback runs.
                processor.host.cartContext.cart?.cashAppSpec?.cashAppSessionSpec?.token?.let {
                    processor.checkoutState.completeAfterpayCashApp(
                        { transactionId: String ->
                            onTransactionApproved(
                                processor,
                                validationResult,
                                transactionId,
                            )
                        },
                        { errorMessage: String, errorCode: Int, errorSpec: CheckoutErrorSpec? ->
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
                Log.d("cashapp", "block5 ${(validationResult as R3.d_2.a_2).a()}")
            }
        }

        private fun onTransactionApproved(
            processor: CashAppPaymentVaultProcessor,
            validationResult: R3.d_2,
            transactionId: String,
        ) {
            processor.cartServiceFragment.hideLoading()
            val orderResult = PlaceOrderHandler.OrderResult()
            orderResult.orderToken = transactionId
            val paymentType = processor.host.cartContext?.paymentMethod
            // Cart clearing, the saved last payment method and time, and onOrderPlaced all depend
            // on a payment method being set. Without one, only the loading state is cleared.
            if (paymentType != null) {
                Log.d("cashapp", "block15 $paymentType")
                CartStateHolder.clear()
                AlnoRoManager.clearCartSpec()
                AppContext.getInstance().setCartCount(0)
                AppContext.getInstance().clearCache()
                LoginPreferences.setString("LastPaidPaymentMethod",
                    paymentType
                )
                LoginPreferences.setLong("LastTransactionTime", System.currentTimeMillis())
                processor.cartServiceFragment.onOrderPlaced(transactionId, paymentType)
            }
            // This method is only called from the R3.d_2.b_2 branch, so the cast holds.
            Log.d("cashapp", "block10 ${(validationResult as R3.d_2.b_2).a()}")
        }

        private fun onPaymentError(
            validationResult: R3.d_2,
            processor: CashAppPaymentVaultProcessor,
            errorMessage: String,
            errorCode: Int,
            errorSpec: CheckoutErrorSpec?,
        ) {
            // This method is only called from the R3.d_2.b_2 branch, so the cast holds.
            Log.d("cashapp", "block11 ${(validationResult as R3.d_2.b_2).a()}")
            processor.showPaymentError(errorMessage, errorCode, errorSpec)
        }

        private fun showCashAppErrorToast(activity: CartActivity) {
            cartServiceFragment.showMessage(activity.getString(R.string.something_went_wrong))
        }
    }
    /**
     * Assigned in process before the listener is registered, so the listener's call through it
     * finds it initialized. Reading it before process throws UninitializedPropertyAccessException.
     */
    lateinit var cashAppPay: X2.a_2
    override fun accept(prepareListener: PaymentVisitor) {
        val cashAppSpec = host.cartContext.cart?.cashAppSpec
        if (cashAppSpec != null) {
            val minimumAmount = cashAppSpec.afterpayConfigurationSpec.minimumAmount
            val maximumAmount = cashAppSpec.afterpayConfigurationSpec.maximumAmount
            val currencyCode = cashAppSpec.afterpayConfigurationSpec.currencyCode
            // This setup only runs when the cart has a cash app spec; the tracking event and
            // onReady below run either way.
            Q3.a_2.m(
                minimumAmount, maximumAmount, currencyCode, Locale.US,
                Q3.c_2.valueOf(cashAppSpec.afterpayConfigurationSpec.environment),
            )
        }
        val params = HashMap<String, String>()
        params["cart_type"] = host.cartContext.cartType.toString()
        EventLogger.TrackingEvent.CLICK_MOBILE_NATIVE_CASH_APP.sendWithExtras(params)
        prepareListener.onReady(this@CashAppPaymentVaultProcessor)
    }

    override fun process(saveListener: ResultListener, parameters: Bundle) {
        val bannerSpec = host.cartContext.cart?.cashAppSpec?.bannerSpec
        // When a banner is present, only its title is shown. No loading, payment mode or Cash App
        // flow is started.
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
        val cashappEnvironment = Q3.a_2.g()
        // Falls back to an empty URL when Q3.a_2.g() returns null.
        val cashAppURL = cashappEnvironment?.j() ?: ""
        Log.d("cashapp", cashAppURL)
        val afterpayConfigurationSpec = host.cartContext.cart?.cashAppSpec?.afterpayConfigurationSpec
        val cashAppEnv = afterpayConfigurationSpec?.environment?.let { Q3.c_2.valueOf(it) }
        cashAppPay =
            if (cashAppEnv == Q3.c_2.PRODUCTION) {
                X2.c_2.c(cashAppURL)
            } else {
                X2.c_2.d(cashAppURL)
            }
        Log.d("cashapp", "block2")
        // The listener must be registered before signing starts so that no state change after
        // makePayment is missed.
        cashAppPay.d(listener)
        host.cartContext.cart?.cashAppSpec?.cashAppSessionSpec?.token?.let { Log.d("cashapp", "Token <redacted>") }
        host.cartContext.setPaymentMode("PaymentModeCashApp")
        CoroutineScope(Dispatchers.Main).launch {
            // A null token only logs, so signing and payment never start while loading stays
            // shown.
            host.cartContext.cart?.cashAppSpec?.cashAppSessionSpec?.token?.let { safeToken ->
                Q3.a_2.n(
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

    private class CashAppSignOrderCallback(private val processor: CashAppPaymentVaultProcessor) {
        fun onSignOrderResult(cashAppData: R3.c_2) {
            if (cashAppData is R3.c_2.b_2) {
                val response = cashAppData.a()
                Log.d("cashapp", "CashAppSignOrderResult.response: $response")
                Log.d("cashapp", "cashAppData.response.redirectUri: ${response.d()}")
                Log.d("cashapp", "jwt: <redacted>")
                // Stored before makePayment so the later validation call in the listener sends
                // this value.
                processor.jwt = response.b()
                processor.makePayment(response.c(), response.d(), response.a())
            } else if (cashAppData is R3.c_2.a_2) {
                Log.d("cashapp", "CashAppSignOrderResult.Failure: ${cashAppData.a()}")
                processor.cartServiceFragment.cartActivity?.runOnUiThread { showSignOrderFailure(processor, cashAppData) }
            }
        }

        private fun showSignOrderFailure(processor: CashAppPaymentVaultProcessor, cashAppData: R3.c_2) {
            // Only called from the R3.c_2.a_2 branch, so the cast holds.
            processor.cartServiceFragment.showMessage((cashAppData as R3.c_2.a_2).a().message)
        }
    }

    private fun makePayment(referenceId: String, redirectUri: String, amount: Double) {
        CoroutineScope(Dispatchers.Main).launch {

            try {
                // CashAppPayCurrency.valueOf throws IllegalArgumentException for an unknown code,
                // which the catch below only logs. USD is used only when the code is null.
                val currency = host.cartContext.cart?.cashAppSpec?.afterpayConfigurationSpec?.currencyCode?.let {
                    CashAppPayCurrency.valueOf(it)
                } ?: CashAppPayCurrency.USD

                // toInt() truncates toward zero, so 1999.9 becomes 1999.
                val paymentAction = g3.a_2.b_2(currency, amount.toInt(), referenceId)

                // The redirect always points at the production host
                val fixedRedirectUri = redirectUri.replace("staging", "www")
                cashAppPay.b(paymentAction, fixedRedirectUri)
                cartServiceFragment.hideLoading()

            } catch (e: Exception) {
                Log.e("CashAppPay", "Error in makePayment: ${e.message}", e)
            }

        }
    }

    private fun showPaymentError(
        errorMessage: String,
        errorCode: Int,
        errorSpec: CheckoutErrorSpec?,
    ) {
        // Cart state and the live cart spec are cleared before the error is shown. The message,
        // code and spec passed in are not displayed; a generic message is shown instead.
        CartStateHolder.clear()
        AlnoRoManager.clearCartSpec()
        cartServiceFragment.cartActivity?.let { activity ->
            activity.runOnUiThread { showErrorToast(this@CashAppPaymentVaultProcessor, activity) }
        }
    }

    private fun showErrorToast(
        processor: CashAppPaymentVaultProcessor,
        activity: CartActivity,
    ) {
        processor.cartServiceFragment.showMessage(activity.getString(R.string.something_went_wrong))
    }

    init {
        // The host must be a CartServiceFragment, otherwise construction throws
        // ClassCastException. The listener reads this property only when a callback fires, after
        // init has run.
        cartServiceFragment = serviceFragment as CartServiceFragment
    }
}

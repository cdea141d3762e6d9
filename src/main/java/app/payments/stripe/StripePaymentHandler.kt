/*
 * Places a card order through Stripe and carries out any follow-up step that the server or the
 * Stripe SDK requests before reporting to the caller's success or error callback. The public
 * placeOrder and placeOrderWithToken entries read the cached card nonce, then call the initiate
 * service. Its response then completes the order, starts the Stripe next-action flow, or, on an
 * error that asks for action, shows a risk challenge through the cart service fragment. A CVC is
 * either turned into a Stripe CVC token and sent with a fresh initiate call, or used to confirm a
 * payment intent saved by an earlier failure. Results handled here go through completeOrder or
 * failOrder, and failOrder also records the next pendingIntent.
 */
package app.payments.stripe

import android.content.Context
import android.content.Intent
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.cart.CartServiceFragment
import com.dorrenia.wish.api.model.WishCachedBillingInfo
import com.dorrenia.wish.api.model.thinbanner.ErrorInfo
import com.dorrenia.wish.api.service.standalone.StripePaymentConfirmService
import com.dorrenia.wish.api.service.standalone.StripePaymentInitiateService
import com.dorrenia.wish.api.service.standalone.StripePaymentInitiateResponse
import com.dorrenia.wish.api.service.standalone.StripePaymentIntentInfo
import com.dorrenia.wish.api.service.standalone.ThreeDsResponse
import com.dorrenia.wish.application.main.WishApplication
import com.dorrenia.wish.payments.ralroren.ThreeDSManager
import com.dorrenia.wish.ui.activities.common.BaseActivity
import com.stripe.android.ApiResultCallback
import com.stripe.android.PaymentIntentResult
import com.stripe.android.Stripe
import com.stripe.android.model.ConfirmPaymentIntentParams
import com.stripe.android.model.PaymentMethodOptionsParams
import com.stripe.android.model.Token
import app.ui.extensions.ApiResponseParser
import app.api.request.ServiceRegistry
import app.billing.BillingInfoCache
import app.cart.timer.CartContext
import app.payments.stripe.PlaceOrderHandler.ErrorCallback
import app.payments.stripe.PlaceOrderHandler.OrderResult
import app.payments.stripe.PlaceOrderHandler.SuccessCallback
import app.popup.CheckoutErrorSpec
import analytics.EventLogger.TrackingEvent
import app.analytics4.PaymentAnalytics
import config.AppSession
import org.json.JSONObject
import java.util.HashMap

/**
 * When isCommerceLoan is true, the order is handed to Overflow with loanType and the Stripe
 * initiate call is not made.
 */
class StripePaymentHandler(
  serviceFragment: PlaceOrderHost<*>,
  private val isCommerceLoan: Boolean,
  private val loanType: Int,
) : PlaceOrderHandler(serviceFragment), ThreeDsHandler {
  /**
   * Written by every failOrder call from the error spec's payment intent info, which may be null,
   * and cleared once confirmPaymentWithCvv starts a confirmation. Its isStripe3ds2CvvFlow flag
   * picks the CVC path in the public placeOrderWithToken.
   */
  private var pendingIntent: StripePaymentIntentInfo? = null
  private val apiClient = ServiceRegistry()
  /**
   * Lazy, so the Stripe client and its key lookup happen only on the first SDK call through the
   * stripe getter, and happen once per handler.
   */
  private val stripeLazy = lazy { createStripe() }
  /**
   * Read once at construction, so every request and tracking extra from this handler uses the cart
   * type the host had at that moment.
   */
  private val cartType: CartContext.PaymentCategory = host.cartContext.cartType

  /**
   * Asks the server to confirm the payment intent for this transaction and passes the transaction
   * id the server returns to onSuccess. paymentIntentId is null when the SDK reported an error, so
   * the server confirms with the transaction id alone.
   */
  private fun fetchTransactionId(
    transactionId: String,
    paymentIntentId: String?,
    onSuccess: (transactionId: String) -> Unit,
    onFailure: (message: String?) -> Unit,
  ) {
    apiClient
      .getService(StripePaymentConfirmService::class.java)
      .confirmPaymentIntent(
        transactionId,
        paymentIntentId,
        cartType.value,
        { transactionIdFromResponse: String -> onSuccess(transactionIdFromResponse) },
        { message: String? -> onFailure(message) },
      )
  }

  /**
   * Runs the risk challenge that the server requested in an error response. Only a challenge that
   * succeeds with a non-empty PaRes value is submitted. Every other outcome reports the error from
   * the original initiate call through errorInfo.
   */
  private fun start3dsChallenge(
    response: StripePaymentInitiateResponse,
    errorInfo: ErrorInfo,
    successListener: SuccessCallback,
    failureListener: ErrorCallback,
    extraInfo: Map<String, String>,
  ) {
    // With no attached activity, the original error is reported.
    host.activity?.let { activity ->
      val riskResponse = response.riskResponse
      // A failed cast throws here, and that happens synchronously inside onTokenOrderError's try,
      // so it ends in failOrder with the original error.
      val cartServiceFragment = activity.getServiceFragment() as CartServiceFragment
      if (riskResponse != null) {
        cartServiceFragment.showRiskChallenge(
          riskResponse,
          object : ChallengeResponseListener {
            override fun onSuccess(challengeResponse: JSONObject) {
              // optString with a default of "" maps a missing PaRes key to the empty string, which
              // sends the flow to the failure branch.
              val payResult = challengeResponse.optString("PaRes", "")
              if (payResult.isNotEmpty()) {
                submitChallengeResult(
                  cartServiceFragment,
                  response,
                  payResult,
                  successListener,
                  failureListener,
                  extraInfo,
                )
              } else {
                failOrder(
                  errorInfo.errorMessage,
                  errorInfo.errorCode,
                  errorInfo.errorSpec,
                  failureListener,
                  extraInfo,
                )
              }
            }

            override fun onFailure() {
              failOrder(
                errorInfo.errorMessage,
                errorInfo.errorCode,
                errorInfo.errorSpec,
                failureListener,
                extraInfo,
              )
            }
          },
        )
      } else {
        failOrder(errorInfo.errorMessage, errorInfo.errorCode, errorInfo.errorSpec, failureListener, extraInfo)
      }
    } ?: failOrder(errorInfo.errorMessage, errorInfo.errorCode, errorInfo.errorSpec, failureListener, extraInfo)
  }

  private fun submitChallengeResult(
    cartServiceFragment: CartServiceFragment,
    response: StripePaymentInitiateResponse,
    payResult: String,
    successListener: SuccessCallback,
    failureListener: ErrorCallback,
    extraInfo: Map<String, String>,
  ) {
    // Sends the challenge result to the server for the Stripe processor, keyed by the transaction
    // id from the initiate response. The listener maps the server's answer straight onto
    // completeOrder or failOrder.
    cartServiceFragment.submitThreeDsResult(
      ThreeDSManager.PaymentProcessor.STRIPE,
      payResult,
      response.transactionId,
      null,
      null,
      null,
      object : TransactionResultListener {
        override fun onFailure(errorMessage: String?, errorCode: Int, errorSpec: CheckoutErrorSpec?) {
          failOrder(errorMessage, errorCode, errorSpec, failureListener, extraInfo)
        }

        override fun onSuccess(transactionId: String) {
          completeOrder(transactionId, successListener, extraInfo)
        }
      },
    )
  }

  private val stripe: Stripe
    get() = stripeLazy.value

  private fun startThreeDsFlow(
    response: StripePaymentInitiateResponse,
    successListener: SuccessCallback,
    failureListener: ErrorCallback,
    extraInfo: Map<String, String>,
  ) {
    // The BaseActivity that runWithFragment supplies is needed to register for the activity result
    // and to launch the Stripe next action.
    host.runWithFragment { baseActivity ->
      startThreeDsOnActivity(response, successListener, extraInfo, failureListener, baseActivity)
    }
  }

  private fun startThreeDsOnActivity(
    response: StripePaymentInitiateResponse,
    successListener: SuccessCallback,
    extraInfo: Map<String, String>,
    failureListener: ErrorCallback,
    baseActivity: BaseActivity,
  ) {
    // Both outcomes of the next action end in a server confirmation call, and the transaction id
    // that confirmation returns is the one passed on.
    startNextAction(
      baseActivity,
      response,
      { transactionId -> onThreeDsTransactionSuccess(successListener, transactionId, extraInfo) },
      { message -> onThreeDsTransactionFailure(failureListener, message, extraInfo) },
    )
  }

  private fun onThreeDsTransactionSuccess(
    successListener: SuccessCallback,
    transactionId: String,
    extraInfo: Map<String, String>,
  ) {
    completeOrder(transactionId, successListener, extraInfo)
  }

  private fun onThreeDsTransactionFailure(
    failureListener: ErrorCallback,
    message: String?,
    extraInfo: Map<String, String>,
  ) {
    // Failures from the SDK or the confirm call carry only a message, so the code is 0 and the
    // spec is null. With a null spec, failOrder clears pendingIntent.
    failOrder(message, 0, null, failureListener, extraInfo)
  }

  private fun startCvcFlow(
    successListener: SuccessCallback,
    failureListener: ErrorCallback,
    cvv: String,
    extraInfo: Map<String, String>,
  ) {
    // Runs the CVC flow in the fragment's activity, because confirmPaymentWithCvv registers an
    // activity-result listener and passes the activity to the Stripe SDK.
    host.runWithFragment { baseActivity ->
      startCvcOnActivity(cvv, successListener, extraInfo, failureListener, baseActivity)
    }
  }

  private fun startCvcOnActivity(
    cvv: String,
    successListener: SuccessCallback,
    extraInfo: Map<String, String>,
    failureListener: ErrorCallback,
    baseActivity: BaseActivity,
  ) {
    confirmPaymentWithCvv(
      cvv,
      baseActivity,
      { transactionId -> onCvcTransactionSuccess(successListener, transactionId, extraInfo) },
      { message ->
        onCvcTransactionFailure(failureListener, message, extraInfo)
      },
    )
  }

  private fun onCvcTransactionSuccess(
    successListener: SuccessCallback,
    transactionId: String,
    extraInfo: Map<String, String>,
  ) {
    completeOrder(transactionId, successListener, extraInfo)
  }

  private fun onCvcTransactionFailure(failureListener: ErrorCallback, message: String?, extraInfo: Map<String, String>) {
    // Like the 3DS failure path, this uses code 0 and a null spec, so the saved intent is not kept
    // for another try.
    failOrder(message, 0, null, failureListener, extraInfo)
  }

  /**
   * Hides progress and resets checkout before notifying the listener, then returns the transaction
   * id as the order token.
   */
  private fun completeOrder(transactionId: String, successListener: SuccessCallback, extraInfo: Map<String, String>) {
    host.hideProgress()
    resetCheckout()
    TrackingEvent.CLICK_MOBILE_NATIVE_PLACE_ORDER_SUCCESS.sendWithExtras(extraInfo)
    val orderResult = OrderResult()
    orderResult.orderToken = transactionId
    successListener.onSuccess(this, orderResult)
  }

  private fun failOrder(
    errorMessage: String?,
    errorCode: Int,
    errorSpec: CheckoutErrorSpec?,
    failureListener: ErrorCallback,
    extraInfo: Map<String, String>,
  ) {
    host.hideProgress()

    TrackingEvent.CLICK_MOBILE_NATIVE_PLACE_ORDER_FAILURE.sendWithExtras(extraInfo)
    val orderResult = OrderResult()
    // With a null message, the user sees the app's generic error string.
    orderResult.message = errorMessage ?: WishApplication.getInstance().getString(R.string.generic_error)
    orderResult.errorCode = errorCode
    orderResult.applyErrorInfo(errorSpec)
    // Overwritten on every failure. A spec without intent info sets it to null, so the next CVC
    // entry creates a token rather than confirming an old intent.
    pendingIntent = errorSpec?.stripePaymentIntentInfo
    failureListener.onError(this, orderResult)
  }

  /**
   * Lets the SDK read the activity result for its own payment request. Success or error, the
   * server is then asked to confirm the transaction: with the intent id on success, and with null
   * on error.
   */
  private fun handlePaymentResult(
    requestCode: Int,
    data: Intent?,
    transactionId: String,
    onConfirmed: (String) -> Unit,
    onFailed: (String?) -> Unit,
  ) {
    stripe.onPaymentResult(requestCode, data, object : ApiResultCallback<PaymentIntentResult> {
      override fun onSuccess(result: PaymentIntentResult) {
        fetchTransactionId(transactionId, result.intent.id, onConfirmed, onFailed)
      }

      override fun onError(e: Exception) {
        fetchTransactionId(transactionId, null, onConfirmed, onFailed)
      }
    })
  }

  private fun startNextAction(
    baseActivity: BaseActivity,
    response: StripePaymentInitiateResponse,
    onConfirmed: (String) -> Unit,
    onFailed: (String?) -> Unit,
  ) {
    val secret = response.paymentIntentClientSecret
    // Both the secret and the account are required for handleNextActionForPayment. A blank value
    // throws before any listener is registered, and nothing in this class catches it on this path.
    if (secret.isNullOrBlank()) {
      throw NullPointerException("Attempt to start 3DS2 flow with null secret. Response: $response")
    }
    val stripeAccount = response.stripeAccount
    if (stripeAccount.isNullOrBlank()) {
      throw NullPointerException("Attempt to start 3DS2 flow with null stripe account. Response: $response")
    }

    // The listener is registered before the next action is launched so the result cannot arrive
    // unobserved. It removes itself on the first result it receives, whatever the request code.
    baseActivity.addActivityResultListener(object : BaseActivity.ActivityResultListener {
      override fun onActivityResult(activity: BaseActivity, requestCode: Int, resultCode: Int, data: Intent?) {
        activity.removeActivityResultListener(this)
        handlePaymentResult(requestCode, data, response.transactionId, onConfirmed, onFailed)
      }
    })
    stripe.handleNextActionForPayment(baseActivity, secret, stripeAccount)
  }

  private fun createCvcUpdateToken(
    successListener: SuccessCallback,
    failureListener: ErrorCallback,
    cvv: String,
    extraInfo: HashMap<String, String>,
  ) {
    // On success, the callback starts a fresh initiate call with the token id in the encryptedCVV
    // slot. On failure, it reports through failOrder.
    stripe.createCvcUpdateToken(
      cvv,
      callback = CvcTokenCallback(extraInfo, this, failureListener, successListener),
    )
  }

  private fun confirmPaymentWithCvv(
    cvv: String,
    baseActivity: BaseActivity,
    onConfirmed: (String) -> Unit,
    onFailed: (String?) -> Unit,
  ) {
    // The listener is attached before confirmPayment launches so that the SDK result reaches
    // handlePaymentResult with the saved Stripe transaction id.
    pendingIntent?.let { intentInfo ->
      baseActivity.addActivityResultListener(object : BaseActivity.ActivityResultListener {
        override fun onActivityResult(activity: BaseActivity, requestCode: Int, resultCode: Int, data: Intent?) {
          activity.removeActivityResultListener(this)
          handlePaymentResult(requestCode, data, intentInfo.stripeTransactionId, onConfirmed, onFailed)
        }
      })

      // Confirms the saved intent with its existing payment method, client secret and the new CVC
      // as card options, against the saved Stripe account.
      val cardParams: ConfirmPaymentIntentParams = ConfirmPaymentIntentParams.createWithPaymentMethodId(
        intentInfo.stripePaymentMethodId,
        intentInfo.paymentIntentClientSecret,
        null,
        PaymentMethodOptionsParams.Card(cvv),
      )
      stripe.confirmPayment(baseActivity, cardParams, intentInfo.stripeAccount)
      // Cleared once the confirmation has started, so a repeated CVC entry cannot confirm the same
      // intent twice from this handler.
      pendingIntent = null
    }
  }

  /**
   * A static class that holds the handler explicitly, so the token result can re-enter the
   * handler's private order methods.
   */
  private class CvcTokenCallback(
    private val extraInfo: HashMap<String, String>,
    private val handler: StripePaymentHandler,
    private val failureListener: ErrorCallback,
    private val successListener: SuccessCallback,
  ) : ApiResultCallback<Token> {
    override fun onSuccess(result: Token) {
      handler.placeOrderWithToken(successListener, failureListener, result.id, extraInfo)
    }

    override fun onError(e: Exception) {
      // Writes into the same map that failOrder then sends with the failure event, so both the
      // analytics log and the tracking event include the SDK error text.
      extraInfo["error_message"] = e.toString()
      PaymentAnalytics.log(PaymentAnalytics.Event.NATIVE_STRIPE_CREATE_TOKEN, PaymentAnalytics.Status.STRIPE_SDK_ERROR, extraInfo)
      // Reports a fixed code of 19 with a null spec, which also clears pendingIntent.
      handler.failOrder(e.message, 19, null, failureListener, extraInfo)
    }
  }

  /**
   * Uses the application context and the Stripe key from the session config, so the client is not
   * tied to any single activity.
   */
  private fun createStripe(): Stripe {
    val context: Context = WishApplication.getInstance().applicationContext
    val stripeKey: String = AppSession.getInstance().getConfig().stripeKey
    return Stripe(context, stripeKey)
  }

  private fun placeOrderWithToken(
    successListener: SuccessCallback,
    failureListener: ErrorCallback,
    encryptedCVV: String?,
    extraInfo: Map<String, String>,
  ) {
    val cartContext: CartContext = host.cartContext
    // With no cached billing info, the order is initiated with a null Stripe token. The token is
    // good for one payment only.
    val info: WishCachedBillingInfo? = BillingInfoCache.getInstance().getCachedBillingInfo()
    val stripeToken: String?
    if (info != null) {
      stripeToken = info.cardNonceString
      info.clearNonce()
    } else {
      stripeToken = null
    }
    // The cached nonce has already been read and cleared above even on this branch, although only
    // the Stripe branch sends it.
    if (isCommerceLoan) {
      Overflow(host, this, loanType).placeOrder(successListener, failureListener)
    } else {
      val currencyCode: String = cartContext.currencyCode
      // Sends the nonce and the CVC token together with the cart's currency, checkout offer, cart
      // type and cart id. Results go to onTokenOrderResponse on success and to onTokenOrderError
      // on error.
      apiClient
        .getService(StripePaymentInitiateService::class.java)
        .initiatePayment(
          stripeToken,
          currencyCode,
          cartContext.checkoutOfferId,
          cartContext.cartType.value,
          cartContext.cartId,
          null,
          encryptedCVV,
          { response: StripePaymentInitiateResponse ->
            onTokenOrderResponse(successListener, failureListener, extraInfo, response)
          },
          { errorMessage: String?, errorCode: Int, errorSpec: CheckoutErrorSpec?, responseJson: JSONObject? ->
            onTokenOrderError(
              successListener,
              failureListener,
              extraInfo,
              errorMessage,
              errorCode,
              errorSpec,
              responseJson,
            )
          },
        )
    }
  }

  private fun onTokenOrderResponse(
    successListener: SuccessCallback,
    failureListener: ErrorCallback,
    extraInfo: Map<String, String>,
    response: StripePaymentInitiateResponse,
  ) {
    // A null challengeRequired counts as false, so the order completes with the returned
    // transaction id.
    if (response.challengeRequired == true) {
      startThreeDsFlow(response, successListener, failureListener, extraInfo)
    } else {
      completeOrder(response.transactionId, successListener, extraInfo)
    }
  }

  /**
   * Parameters arrive in the service's error order: message text, numeric code, error spec, then
   * the raw response JSON. The message text is passed on as failOrder's message.
   */
  private fun onTokenOrderError(
    successListener: SuccessCallback,
    failureListener: ErrorCallback,
    extraInfo: Map<String, String>,
    errorCode: String?,
    numericErrorCode: Int,
    message: CheckoutErrorSpec?,
    obj: JSONObject?,
  ) {
    try {
      if (obj != null) {
        val initiateResponse: StripePaymentInitiateResponse = ApiResponseParser.parseStripeInitiateResponse(obj)
        // A null requiresAction counts as false. The 3DS challenge runs only when the server asks
        // for it and ThreeDSManager is initialized; otherwise the original error is reported.
        if (initiateResponse.requiresAction == true && ThreeDSManager.isInitialized()) {
          start3dsChallenge(
            initiateResponse,
            ErrorInfo(numericErrorCode, errorCode, message),
            successListener,
            failureListener,
            extraInfo,
          )
        } else {
          failOrder(errorCode, numericErrorCode, message, failureListener, extraInfo)
        }
      } else {
        failOrder(errorCode, numericErrorCode, message, failureListener, extraInfo)
      }
    } catch (e: Exception) {
      // Any exception from parsing the raw response or starting the challenge falls back to
      // reporting the original server error, so the caller still receives one error callback.
      failOrder(errorCode, numericErrorCode, message, failureListener, extraInfo)
    }
  }

  /**
   * Entry for a 3DS step that comes from outside the initiate flow. It builds its own extras
   * containing only cart_type, does not show progress, and sends no start event. It acts only when
   * the response carries a Stripe part.
   */
  override fun authenticate(
    threeDsResponse: ThreeDsResponse,
    successListener: SuccessCallback,
    failureListener: ErrorCallback,
  ) {
    threeDsResponse.stripeResponse?.let {
      startThreeDsFlow(it, successListener, failureListener, mapOf("cart_type" to cartType.toString()))
    }
  }

  override fun placeOrder(successListener: SuccessCallback, failureListener: ErrorCallback) {
    // Without a CVC, the order goes straight to the initiate call with no encryptedCVV.
    placeOrderWithToken(successListener, failureListener, null)
  }

  override fun placeOrderWithToken(successListener: SuccessCallback, failureListener: ErrorCallback, cvv: String?) {
    host.showProgress()
    // This is a HashMap so that CvcTokenCallback can add an error entry that later tracking events
    // include.
    val extraInfo: HashMap<String, String> = hashMapOf("cart_type" to cartType.toString())

    TrackingEvent.CLICK_MOBILE_NATIVE_PLACE_ORDER.sendWithExtras(extraInfo)
    // A null CVC skips both CVC paths and calls the private overload with no encrypted CVV.
    cvv?.let {
      // A payment intent left over from a failed attempt is confirmed directly with the CVC
      if (pendingIntent?.isStripe3ds2CvvFlow == true) {
        startCvcFlow(successListener, failureListener, it, extraInfo)
      } else {
        createCvcUpdateToken(successListener, failureListener, it, extraInfo)
      }
    } ?: placeOrderWithToken(successListener, failureListener, null, extraInfo)
  }
}

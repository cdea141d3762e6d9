/*
 * Places a Venmo order for the current cart through a host fragment that supplies the cart
 * context, the progress display and the Braintree clients. If the cart's billing info already
 * holds a Venmo payment method token, placeOrder asks the clients for a payment nonce and sends it
 * to completeVenmoPayment. Without a token, startVenmoAuth runs Venmo authorization.
 * handleVenmoAuthSuccess then saves the returned billing info on the cart context and calls
 * placeOrder again. Every order attempt fires tracking events and ends in successListener or
 * failureListener, apart from a canceled authorization or a missing activity.
 */
package app.payments.stripe

import analytics.EventLogger.TrackingEvent
import api.VenmoPaymentRequest
import app.callbacks.ClientsCallback
import app.payment2.VenmoAuthHelper
import app.dradara.PaymentResult
import app.dradara.DradaRaResult
import app.dradara.WishVenmoNonce
import payments.PaymentClients as BraintreeClients
import com.dorrenia.wish.R
import com.dorrenia.wish.api.service.standalone.VenmoBillingInfoService
import com.dorrenia.wish.application.main.WishApplication
import app.api.request.ServiceRegistry

/**
 * Holds no state of its own; all shared data lives in host.cartContext, which both the order path
 * and the authorization path read and update.
 */
class VenmoPaymentProcessor(serviceFragment: PlaceOrderHost<*>) : PlaceOrderHandler(serviceFragment) {

    /**
     * Branches on the stored token. A rejected token leads back here with the same listeners, so
     * one call can pass through several network round trips before a listener fires.
     */
    override fun placeOrder(
            successListener: SuccessCallback,
            failureListener: ErrorCallback) {
        val extraInfo = host.cartContext.userBillingInfo
        val paymentMethodToken = extraInfo?.braintreeVenmoInfo?.paymentMethodToken

        if (paymentMethodToken != null) {
            // A single map is reused for the click, success and failure events, so all three carry
            // the same cart_type value.
            val info = HashMap<String, String>()
            info["cart_type"] = host.cartContext.cartType.toString()
            TrackingEvent.CLICK_MOBILE_NATIVE_VENMO_ORDER.sendWithExtras(info)

            host.showProgress()

            // Captures the processor itself, because inside the anonymous callback object below
            // `this` refers to the callback instead.
            val paymentProcessor = this
            // The clients arrive asynchronously. onFailure runs instead when the host cannot
            // provide them.
            host.addFragmentCallback( object : ClientsCallback {
                override fun onClientsLoaded(braintreeClients: BraintreeClients) {
                    // Asks for a fresh payment nonce, which is sent with the order even though a
                    // stored token exists.
                    braintreeClients.requestPaymentResult {
                        when (it) {
                            is PaymentResult.Success -> {
                                // Submits the nonce with the currency, checkout offer id and cart
                                // type. The fifth argument is passed as null here.
                                ServiceRegistry().getService(VenmoPaymentRequest::class.java).completeVenmoPayment(
                                        it.nonce,
                                        host.cartContext.currencyCode,
                                        host.cartContext.checkoutOfferId,
                                        host.cartContext.cartType.value,
                                        null,
                                        {orderToken ->
                                            resetCheckout()

                                            // Fires only after resetCheckout has run for the
                                            // completed order.
                                            TrackingEvent.CLICK_MOBILE_NATIVE_VENMO_ORDER_SUCCESS.sendWithExtras(info)

                                            // Only the order token is set on a successful result.
                                            val orderResult = OrderResult()
                                            orderResult.orderToken = orderToken

                                            successListener.onSuccess(paymentProcessor, orderResult)
                                        },
                                        {errorMessage, isRevokeToken, errorData, errorCode ->
                                            TrackingEvent.CLICK_MOBILE_NATIVE_VENMO_ORDER_FAILURE.sendWithExtras(info)

                                            // The revoke branch does not hide progress and calls
                                            // no listener itself. The retried placeOrder decides
                                            // the outcome, usually by falling through to
                                            // startVenmoAuth when no token remains.
                                            if (isRevokeToken) {
                                                // Drop the rejected token so the retry goes through Venmo authorization again
                                                host.cartContext.userBillingInfo?.braintreeVenmoInfo?.revokePaymentMethodToken()
                                                placeOrder(successListener, failureListener)
                                            } else {
                                                host.hideProgress()

                                                val orderResult = OrderResult()
                                                // A null server message falls back to the generic
                                                // error string, so the failure result always carries
                                                // text.
                                                orderResult.message = errorMessage ?: WishApplication.getInstance().getString(R.string.general_error_message)
                                                orderResult.errorCode = errorCode
                                                // The server's error data and code travel with the
                                                // result, letting the failure listener act on more
                                                // than the message.
                                                orderResult.applyErrorInfo(errorData)

                                                failureListener.onError(paymentProcessor, orderResult)
                                            }
                                        }
                                )
                            }
                            is PaymentResult.Failure -> {
                                // A nonce request failure never reaches the server; only the
                                // client error's message, or the generic fallback, is reported.
                                host.hideProgress()

                                TrackingEvent.CLICK_MOBILE_NATIVE_VENMO_ORDER_FAILURE.sendWithExtras(info)

                                val orderResult = OrderResult()
                                orderResult.message = it.error.message ?: WishApplication.getInstance().getString(R.string.general_error_message)

                                failureListener.onError(paymentProcessor, orderResult)
                            }
                        }
                    }
                }

                // Reached when the Braintree clients could not be loaded, so the user gets the
                // generic message with no detail.
                override fun onFailure() {
                    host.hideProgress()

                    TrackingEvent.CLICK_MOBILE_NATIVE_VENMO_ORDER_FAILURE.sendWithExtras(info)

                    val orderResult = OrderResult()
                    orderResult.message = WishApplication.getInstance().getString(R.string.general_error_message)

                    failureListener.onError(paymentProcessor, orderResult)
                }
            })
        } else {
            // No stored Venmo token yet: authorize with Venmo first
            startVenmoAuth(successListener, failureListener)
        }
    }

    /**
     * Uses two nonces: venmoAccountNonce comes from authorization, and a second nonce is requested
     * here. Both go to addOrUpdateVenmoBillingInfo together with the cart type.
     */
    private fun handleVenmoAuthSuccess(
            clients: BraintreeClients,
            venmoAccountNonce: WishVenmoNonce,
            extraInfo: HashMap<String, String>,
            successListener: SuccessCallback,
            failureListener: ErrorCallback,
            paymentProcessor: VenmoPaymentProcessor
    ) {
        TrackingEvent.CLICK_MOBILE_NATIVE_VENMO_AUTH_SUCCESS.sendWithExtras(extraInfo)

        host.showProgress()

        clients.requestPaymentResult {
            when (it) {
                is PaymentResult.Success -> {
                    ServiceRegistry().getService(VenmoBillingInfoService::class.java).addOrUpdateVenmoBillingInfo(
                            venmoAccountNonce,
                            it.nonce,
                            host.cartContext.cartType.value,
                            { billingInfo ->
                                host.hideProgress()
                                // Switches the cart to Venmo mode before the billing info is
                                // replaced, so the following order runs in that mode.
                                host.cartContext.setPaymentMode("PaymentModeVenmo")
                                // Keeps the current cart and shipping info and swaps in the
                                // returned billing info. placeOrder then reads userBillingInfo
                                // again and takes the token branch when the new info carries a
                                // token.
                                host.cartContext.updateData(host.cartContext.cart, host.cartContext.shippingInfo, billingInfo)

                                placeOrder(successListener, failureListener)
                            },
                            { errorMessage, errorCode ->
                                host.hideProgress()

                                val orderResult = OrderResult()
                                orderResult.message = errorMessage ?: WishApplication.getInstance().getString(R.string.general_error_message)
                                orderResult.errorCode = errorCode

                                failureListener.onError(paymentProcessor, orderResult)
                            }
                    )
                }
                is PaymentResult.Failure -> {
                    host.hideProgress()

                    val orderResult = OrderResult()
                    orderResult.message = it.error.message ?: WishApplication.getInstance().getString(R.string.general_error_message)

                    failureListener.onError(paymentProcessor, orderResult)
                }
            }
        }
    }

    /**
     * Ignores any detail from the failed authorization and always reports the generic error
     * message.
     */
    private fun handleVenmoAuthError(
            extraInfo: HashMap<String, String>,
            paymentProcessor: VenmoPaymentProcessor,
            failureListener: ErrorCallback
    ) {
        TrackingEvent.CLICK_MOBILE_NATIVE_VENMO_AUTH_ERROR.sendWithExtras(extraInfo)

        val errorMessage = WishApplication.getInstance().getString(R.string.general_error_message)
        val orderResult = OrderResult()
        orderResult.message = errorMessage

        failureListener.onError(paymentProcessor, orderResult)
    }

    /**
     * Shows progress only until the clients load. The Venmo authorization screen itself runs
     * without the indicator.
     */
    private fun startVenmoAuth(successListener: SuccessCallback, failureListener: ErrorCallback) {
        host.showProgress()

        val extraInfo = HashMap<String, String>()
        extraInfo["cart_type"] = host.cartContext.cartType.toString()
        // flow_type marks these authorization events as coming from checkout, on top of the
        // cart_type already used by the order events.
        extraInfo["flow_type"] = "checkout"

        val paymentProcessor = this
        host.addFragmentCallback( object : ClientsCallback {
            override fun onClientsLoaded(braintreeClients: BraintreeClients) {
                // Hidden before authorization starts, so neither the cancel path nor the error
                // path below needs to hide it.
                host.hideProgress()

                // If the host has no activity, authorization is skipped and no listener or
                // tracking event fires.
                host.activity?.let {
                    // Each of the three outcomes is handled: success continues toward the order,
                    // cancel is only tracked with no listener call, and failure reports the
                    // generic error.
                    VenmoAuthHelper.authorize(false, it, braintreeClients) {
                        when (it) {
                            is DradaRaResult.Success ->
                                handleVenmoAuthSuccess(braintreeClients, it.nonce, extraInfo, successListener, failureListener, paymentProcessor)
                            is DradaRaResult.Canceled ->
                                TrackingEvent.CLICK_MOBILE_NATIVE_VENMO_AUTH_CANCEL.sendWithExtras(extraInfo)
                            is DradaRaResult.Failed ->
                                handleVenmoAuthError(extraInfo, paymentProcessor, failureListener)
                        }
                    }
                }
            }

            // Mirrors the auth error path, but hides the progress shown in startVenmoAuth because
            // the clients never loaded.
            override fun onFailure() {
                host.hideProgress()

                TrackingEvent.CLICK_MOBILE_NATIVE_VENMO_AUTH_ERROR.sendWithExtras(extraInfo)
                val errorMessage = WishApplication.getInstance().getString(R.string.general_error_message)

                val orderResult = OrderResult()
                orderResult.message = errorMessage
                failureListener.onError(paymentProcessor, orderResult)
            }
        })

    }
}

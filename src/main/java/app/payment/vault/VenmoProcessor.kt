/*
 * Saves Venmo as the payment method in stages. process saves the current payment mode, shows
 * loading and starts a host task that loads payment clients. Once they load, VenmoAuthHelper
 * authorizes without 3DS; a success nonce goes to authorizeVenmo, which requests a payment result
 * from the clients, and onVenmoNonceResult then sends both nonces to VenmoBillingInfoService. Only
 * saved billing info switches the cart into Venmo mode; each failure branch hides loading and
 * reports an error through the listener, while a cancel only hides loading and logs.
 */
package app.payment.vault

import analytics.EventLogger
import android.os.Bundle
import app.api.request.ServiceRegistry
import payments.PaymentClients as BraintreeClients
import app.callbacks.ClientsCallback
import app.payment2.VenmoAuthHelper
import app.dradara.PaymentResult
import app.dradara.DradaRaResult
import app.dradara.WishVenmoNonce
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.WishUserBillingInfo
import com.dorrenia.wish.api.service.standalone.VenmoBillingInfoService
import com.dorrenia.wish.application.main.WishApplication

class VenmoProcessor(serviceFragment: PaymentHost<*>) : PaymentHandler(
    serviceFragment
) {
    public override fun accept(prepareListener: PaymentHandler.PaymentVisitor) {
        prepareListener.onReady(this)
    }

    public override fun process(
        saveListener: PaymentHandler.ResultListener,
        parameters: Bundle
    ) {
        // back up the current payment mode
        host.cartContext.savePreviousPaymentMode(host.cartContext.paymentMode)

        host.showLoading()

        val extraInfo: MutableMap<String, String> =
            HashMap()
        extraInfo["cart_type"] = host.cartContext.cartType.toString()
        // cart_type and flow_type travel with every Venmo analytics event in this flow, including
        // the auth success, cancel and error events.
        extraInfo["flow_type"] = "save"
        host.startTask(object : ClientsCallback {
            override fun onClientsLoaded(clients: BraintreeClients) {
                EventLogger.TrackingEvent.CLICK_MOBILE_NATIVE_BILLING_NEXT_VENMO.sendWithExtras(extraInfo)
                // Authorization needs the host's activity and is skipped entirely when
                // baseActivity is null.
                host.baseActivity?.let { activity ->
                    VenmoAuthHelper.authorize(
                        verify3ds = false,
                        activity,
                        clients
                    ) { result ->
                        when (result) {
                            is DradaRaResult.Success -> {
                                // The authorization nonce is carried forward and later sent
                                // together with the payment result's own nonce.
                                authorizeVenmo(result.nonce, clients, extraInfo, saveListener)
                            }
                            is DradaRaResult.Canceled -> {
                                // A cancel only hides loading and logs the event; the listener is
                                // not notified.
                                host.hideLoading()
                                EventLogger.TrackingEvent.CLICK_MOBILE_NATIVE_VENMO_AUTH_CANCEL.sendWithExtras(extraInfo)
                            }
                            is DradaRaResult.Failed -> {
                                reportAuthError(host, this@VenmoProcessor, extraInfo, saveListener)
                            }
                        }
                    }
                }
            }

            override fun onFailure() {
                reportAuthError(host, this@VenmoProcessor, extraInfo, saveListener)
            }
        })
    }

    private fun authorizeVenmo(
        venmoAccountNonce: WishVenmoNonce,
        clients: BraintreeClients,
        extraInfo: MutableMap<String, String>?,
        saveListener: PaymentHandler.ResultListener
    ) {
        EventLogger.TrackingEvent.CLICK_MOBILE_NATIVE_VENMO_AUTH_SUCCESS.sendWithExtras(extraInfo)
        host.showLoading()

        // Request Venmo payment result, then handle it.
        clients.requestPaymentResult { paymentResult ->
            onVenmoNonceResult(venmoAccountNonce, saveListener, paymentResult)
        }
    }

    private fun onVenmoNonceResult(
        venmoAccountNonce: WishVenmoNonce,
        saveListener: PaymentHandler.ResultListener,
        paymentResult: PaymentResult
    ) {
        // Success sends the auth nonce, the payment result nonce and the cart type value to the
        // billing service; failure uses the error's message, or the venmo_processor_get_string
        // resource when that message is null.
        when (paymentResult) {
            // add venmo billing info using venmo nonce
            is PaymentResult.Success -> ServiceRegistry().getService(VenmoBillingInfoService::class.java).addOrUpdateVenmoBillingInfo(
                venmoAccountNonce,
                paymentResult.nonce,
                host.cartContext.cartType.value,
                { info ->
                    onVenmoBillingInfoSuccess(saveListener, info)
                },
                { errorMessage, errorCode ->
                    onVenmoBillingInfoError(saveListener, errorMessage, errorCode)
                }
            )
            is PaymentResult.Failure -> {
                host.hideLoading()
                saveListener.onError(this, paymentResult.error.message ?: WishApplication.getInstance().getString(R.string.venmo_processor_get_string), null)
            }
        }
    }

    /**
     * info may be null and is passed unchanged to setBillingInfo; loading is hidden before the
     * listener hears of success.
     */
    private fun onVenmoBillingInfoSuccess(
        saveListener: PaymentHandler.ResultListener,
        info: WishUserBillingInfo?
    ) {
        host.hideLoading()
        host.cartContext.paymentMode = "PaymentModeVenmo"
        host.cartContext.setBillingInfo(
            host.cartContext.cartId, host.cartContext.sessionId, info
        )
        saveListener.onSuccess(this@VenmoProcessor)
    }

    private fun onVenmoBillingInfoError(
        saveListener: PaymentHandler.ResultListener,
        errorMessage: String?,
        errorCode: Int
    ) {
        host.hideLoading()
        // A null service message falls back to the same resource string used by the other failure
        // paths.
        saveListener.onError(
            this,
            errorMessage ?: WishApplication.getInstance().getString(R.string.venmo_processor_get_string),
            null
        )
    }

    companion object {
        /**
         * Shared by the client-load failure and the authorization failure branches, it always
         * reports the generic resource message rather than any underlying cause. Because it sits
         * in the companion object, it takes host and processor as parameters instead of using this
         * instance.
         */
        private fun reportAuthError(
            host: PaymentHost<*>,
            processor: PaymentHandler,
            extraInfo: MutableMap<String, String>?,
            saveListener: PaymentHandler.ResultListener
        ) {
            host.hideLoading()
            EventLogger.TrackingEvent.CLICK_MOBILE_NATIVE_VENMO_AUTH_ERROR.sendWithExtras(extraInfo)

            saveListener.onError(
                processor,
                WishApplication.getInstance().getString(R.string.venmo_processor_get_string),
                null
            )
        }
    }
}

/*
 * Saves Pix billing details. process reads a name and identity number from the bundle, sends them
 * to the Pix billing service while loading is shown, and routes the asynchronous reply to one of
 * two handlers. Success stores the returned billing info on the cart in Pix mode and notifies the
 * listener; failure logs an analytics event and passes the message to the listener.
 */
package app.payment.vault

import android.os.Bundle
import app.analytics4.PaymentAnalytics
import com.dorrenia.wish.api.model.WishUserBillingInfo
import com.dorrenia.wish.api.service.standalone.PixAddOrUpdateService

class PixProcessor(serviceFragment: PaymentHost<*>) : PaymentHandler(
    serviceFragment
) {
    private val pixBillingService = PixAddOrUpdateService()

    override fun accept(prepareListener: PaymentHandler.PaymentVisitor) {
        prepareListener.onReady(this)
    }

    public override fun process(
        saveListener: PaymentHandler.ResultListener,
        parameters: Bundle
    ) {
        host.showLoading()

        val extraInfo: MutableMap<String, String> =
            HashMap()
        extraInfo["cart_type"] = host.cartContext.cartType.toString()

        // The as String casts throw when either key is missing from the bundle, before any request
        // is sent and after loading has already been shown.
        val name = parameters.getString("ParamName") as String
        val identityNumber = parameters.getString("ParamIdentityNumber") as String

        pixBillingService.addOrUpdatePix(
            name,
            identityNumber,
            { info ->
                handleBillingInfoSuccess(saveListener, info)
            }
        ) { errorMessage, errorCode ->
            handleBillingInfoError(saveListener, errorMessage, errorCode)
        }
    }

    private fun handleBillingInfoSuccess(
        saveListener: PaymentHandler.ResultListener,
        userBillingInfo: WishUserBillingInfo
    ) {
        // Payment mode changes only once the service returns billing info, so a failed save leaves
        // the cart's mode untouched.
        host.cartContext.paymentMode = "PaymentModePix"
        host.cartContext.setBillingInfo(
            host.cartContext.cartId,
            host.cartContext.sessionId,
            userBillingInfo
        )
        saveListener.onSuccess(this)
        host.hideLoading()
    }

    private fun handleBillingInfoError(
        saveListener: PaymentHandler.ResultListener,
        errorMessage: String?,
        errorCode: Int
    ) {
        val extraInfo: MutableMap<String, String> =
            HashMap()
        // When the message is null the analytics extras stay empty and the listener receives a
        // null message.
        if (errorMessage != null) {
            extraInfo["error_message"] = errorMessage
        }
        PaymentAnalytics.log(
            PaymentAnalytics.Event.UPDATE_PIX_BILLING_INFO,
            PaymentAnalytics.Status.API_ERROR,
            extraInfo
        )
        saveListener.onError(this, errorMessage, null)
        host.hideLoading()
    }
}

/*
 * Card processor that keeps the native billing flow enabled and submits a card by taking its bin
 * and last four digits from the entered number, then handing them with the nonce and billing
 * address to the card service.
 */
package app.payment.vault

import android.os.Bundle
import app.address.CardBrandIcons
import com.dorrenia.wish.api.model.WishShippingInfo
import com.dorrenia.wish.ui.activities.common.BaseActivity

open class CardPaymentProcessor(serviceFragment: PaymentHost<BaseActivity>) : BillingFlowHandler(
    serviceFragment
) {
    override fun isNativeFlowEnabled(): Boolean {
        return true
    }

    override fun startFallbackFlow(
        saveListener: PaymentHandler.ResultListener,
        parameters: Bundle
    ) {
    }

    override fun submitPayment(
        parameters: Bundle,
        cardId: String?,
        nonce: String,
        deviceData: String?,
        billingAddress: WishShippingInfo,
        isForCommerceLoan: Boolean,
        isForCommerceSubscription: Boolean,
        successCallback: SuccessCallback,
        failureCallback: ErrorCallback
    ) {
        // The !! throws NullPointerException whenever normalize returns null, so submission needs
        // a usable ParamCreditCardNumber in the bundle.
        val creditCardNumber =
            CardBrandIcons.normalize(
                parameters.getString("ParamCreditCardNumber")
            )!!
        // For example, 4111111111111111 gives bin 411111 and lastFour 1111; a normalized number
        // shorter than six characters throws StringIndexOutOfBoundsException here.
        val bin = creditCardNumber.substring(0, 6)
        val lastFour = creditCardNumber.substring(creditCardNumber.length - 4)
        creditCardService.addOrUpdateCreditCard(
            cardId,
            nonce,
            deviceData,
            billingAddress,
            isForCommerceLoan,
            isForCommerceSubscription,
            bin,
            lastFour,
            successCallback,
            failureCallback
        )
    }
}

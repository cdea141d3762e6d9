/*
 * Selects the partner pay-in-four payment mode on the cart, applies the chosen partner type
 * through set, and reports success at once without any service call.
 */
package app.payment.vault

import android.os.Bundle
import com.dorrenia.wish.api.model.PartnerPayInFourType

/**
 * Processor for partner pay-in-four payment methods.
 */
class PartnerPayInFourProcessor(
    serviceFragment: PaymentHost<*>,
    private val partnerPayInFourType: PartnerPayInFourType
) : PaymentHandler(serviceFragment) {
    public override fun accept(prepareListener: PaymentHandler.PaymentVisitor) {
        prepareListener.onReady(this)
    }

    override fun process(
        saveListener: PaymentHandler.ResultListener,
        parameters: Bundle
    ) {
        // back up the current payment mode before switching to partner pay-in-four
        if (host.cartContext.paymentMode != "PaymentModePartnerPayInFour") {
            // Skipped when the cart is already in this mode, so a repeat call keeps the earlier
            // saved mode; e.g. starting from mode X, two calls still leave X saved as previous.
            host.cartContext.savePreviousPaymentMode(host.cartContext.paymentMode)
        }
        host.cartContext.paymentMode = "PaymentModePartnerPayInFour"
        partnerPayInFourType.set()

        saveListener.onSuccess(this)
    }
}

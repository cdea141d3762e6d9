package app.payment.vault

import com.dorrenia.wish.ui.activities.common.BaseActivity

/**
 * The card step of a cart whose processor is Ebanx: the card is saved like any card (CardPaymentProcessor);
 * the order is then placed through Ebanx's own placer.
 */
class EbanxHandler(host: PaymentHost<BaseActivity>) : CardPaymentProcessor(host)

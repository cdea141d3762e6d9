package app.payment.vault

import com.dorrenia.wish.ui.activities.common.BaseActivity

/**
 * The card step of a cart whose processor is Adyen: the card is saved like any card (CardPaymentProcessor);
 * the order is then placed through Adyen's own placer.
 */
class AdyenHandler(host: PaymentHost<BaseActivity>) : CardPaymentProcessor(host)

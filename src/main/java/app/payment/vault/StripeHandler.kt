package app.payment.vault

import com.dorrenia.wish.ui.activities.common.BaseActivity

/**
 * The card step of a cart whose processor is Stripe: the card is saved like any card (CardPaymentProcessor);
 * the order is then placed through Stripe's own placer.
 */
class StripeHandler(host: PaymentHost<BaseActivity>) : CardPaymentProcessor(host)

/*
 * Shows a non-cancelable dialog after a declined payment, offering other ways to pay. show stores
 * a WishDeclineRedirectInfo in the arguments and displays the dialog with a callback, such as one
 * built by createCallback. createContentView sets up buttons either from primary and secondary
 * button specs or, when no primary spec exists, from a list of button titles. The chosen button
 * dismisses with a RedirectAction value as the result code. The callback then matches that code to
 * retry checkout, open a billing view, select an installment type or open card editing.
 */
package com.dorrenia.wish.dialog.payments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import analytics.EventLogger
import app.binding.ListItemBinding
import app.cart.timer.CartContext
import app.text2.setVisibleIf
import com.dorrenia.wish.activity.cart.CartFragment
import com.dorrenia.wish.activity.cart.CartServiceFragment
import com.dorrenia.wish.activity.cart.billing.BillingOptions
import com.dorrenia.wish.activity.managepayments.AddEditPaymentsActivity
import com.dorrenia.wish.api.model.InstallmentType
import com.dorrenia.wish.api.model.RedirectAction
import com.dorrenia.wish.api.model.WishButtonViewSpec
import com.dorrenia.wish.api.model.WishDeclineRedirectInfo
import com.dorrenia.wish.dialog.BaseDialogFragment
import com.dorrenia.wish.ui.activities.common.BaseActivity
import config.ExperimentDataCenter

/**
 * A confirmation dialog to be displayed if a payment does not go through
 * and the user can retry with their card a billing pay option.
 */
class CheckoutDeclineRedirectDialog : BaseDialogFragment<BaseActivity>() {

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedState: Bundle?): View? {
        val redirectInfo = arguments?.getParcelable<WishDeclineRedirectInfo>(PARCELABLE_REDIRECT_INFO) ?: return null
        val binding = ListItemBinding.inflate(inflater, container, false)
        val isCartSplitEnabled = ExperimentDataCenter.getInstance().isCartSplitEnabled

        // Event ids from the spec are converted with toInt before tracking, and a missing id skips
        // the log.
        redirectInfo.getImpressionEvent()?.let {
            EventLogger.trackEvent(it.toInt())
        }
        binding.text4.text = redirectInfo.getRedirectTitle()

        binding.text3.text = redirectInfo.getRedirectSubtitle()
        // isCancelable is fixed to false, so the cancelable flag here only decides whether the
        // close button is shown. Its click logs the optional cancel event and dismisses without a
        // result code.
        setVisibleIf(binding.closeButton, redirectInfo.getCancelable())
        binding.closeButton.setOnClickListener {
            redirectInfo.getCancelEvent()?.let {
                EventLogger.trackEvent(it.toInt())
            }
            dismissAllowingStateLoss()
        }
        // The experiment flag picks which of two payment stripe views appears. With
        // getShowPaymentStripe true and cart split on, newcartLogoViewgroup is shown and image is
        // hidden. With cart split off it is the reverse, and when no stripe is requested both
        // conditions are false.
        setVisibleIf(binding.image, redirectInfo.getShowPaymentStripe() && !isCartSplitEnabled)
        setVisibleIf(binding.newcartLogoViewgroup, redirectInfo.getShowPaymentStripe() && isCartSplitEnabled)

        val primaryButtonSpec = redirectInfo.primaryButtonSpec
        // On the spec-driven path, each button carries its own label spec, an optional click event
        // and a RedirectAction whose value becomes the result code.
        if (primaryButtonSpec != null) {
            WishButtonViewSpec.applyButtonViewSpec(binding.text1, primaryButtonSpec.button)
            WishButtonViewSpec.applyButtonViewSpec(binding.text2, redirectInfo.secondaryButtonSpec?.button)
            binding.text1.setOnClickListener {
                primaryButtonSpec.clickEvent?.let {
                    EventLogger.trackEvent(it.toInt())
                }
                dismissWithResultCode(primaryButtonSpec.action.value)
            }
            // Without a secondary spec, text2 gets no click listener in this branch.
            redirectInfo.secondaryButtonSpec?.let { secondaryButtonSpec ->
                binding.text2.setOnClickListener {
                    secondaryButtonSpec.clickEvent?.let {
                        EventLogger.trackEvent(it.toInt())
                    }
                    dismissWithResultCode(secondaryButtonSpec.action.value)
                }
            }
        } else {
            // On the fallback path, titles come from a list that must hold at least one entry,
            // because get(0) is called unconditionally. A second title is optional.
            binding.apply {
                text1.text = redirectInfo.getRedirectButtonTitles().get(0)
                if (redirectInfo.getRedirectButtonTitles().size > 1) {
                    text2.text = redirectInfo.getRedirectButtonTitles().get(1)
                }

                // Only text1 yields a result code, the redirect info's single action. text2 just
                // dismisses, with no result code.
                text1.setOnClickListener {
                    dismissWithResultCode(redirectInfo.action.value)
                    EventLogger.TrackingEvent.CLICK_CART_BILLING_REDIRECT_OPTION.send()
                }
                text2.setOnClickListener {
                    dismiss()
                    EventLogger.TrackingEvent.CLICK_CART_BILLING_REDIRECT_CLOSE.send()
                }
            }
        }
        // Sent each time the content is built, in addition to any spec impression event logged
        // above.
        EventLogger.TrackingEvent.IMPRESSION_CART_REDIRECT_BILLING_DIALOG.send()
        return binding.root
    }

    override fun consumesContentClicks(): Boolean {
        return false
    }

    override fun isCancelable(): Boolean {
        return false
    }

    companion object {

        private val PARCELABLE_REDIRECT_INFO = "WishDeclineRedirectInfo"

        /**
         * cardInfo is read from the info passed here, not from the dialog's arguments.
         */
        @JvmStatic
        fun createCallback(cartContext: CartContext,
                           cartServiceFragment: CartServiceFragment,
                           cartFragment: CartFragment,
                           info: WishDeclineRedirectInfo): BaseDialogFragment.DialogCallback {
            return object : BaseDialogFragment.DialogCallback {
                override fun onResult(dialogFragment: BaseDialogFragment<*>, resultCode: Int, results: Bundle) {
                    // Retry runs checkout again through the cart's checkout manager, reusing the
                    // stored checkout params when the cart context has them.
                    if (resultCode == RedirectAction.RETRY_CARD.value) {
                        if (cartContext.hasCheckoutParams()) {
                            cartContext.getCheckoutManager().checkoutWithParams(cartServiceFragment, cartContext.getCheckoutParams())
                        } else {
                            cartContext.getCheckoutManager().checkout(cartServiceFragment)
                        }
                    } else if (resultCode == RedirectAction.CANCEL.value) {
                        // Do nothing
                    } else if (resultCode == RedirectAction.BILLING_CARD.value) {
                        cartServiceFragment.showBillingView(false, BillingOptions.BillingChannel.CREDIT_CARD)
                    } else if (resultCode == RedirectAction.BILLING_KLARNA.value) {
                        cartServiceFragment.showBillingView(false, BillingOptions.BillingChannel.KLARNA_PAY_IN_FOUR)
                    } else {
                        // Codes not handled above are mapped to an installment type where
                        // possible. For example, a code equal to RedirectAction.PAYPAL.value
                        // becomes InstallmentType.PayPal and is selected in the cart. An unmatched
                        // code goes to card editing if cardInfo exists, and otherwise to the
                        // default billing view.
                        val installmentType: InstallmentType? = when (resultCode) {
                            RedirectAction.KLARNA.value -> InstallmentType.Klarna
                            RedirectAction.AFTERPAY.value -> InstallmentType.Afterpay
                            RedirectAction.PAYPAL.value -> InstallmentType.PayPal
                            RedirectAction.PAY_HALF.value -> InstallmentType.PayHalfLater
                            else -> null
                        }

                        val cardInfo = info.cardInfo
                        // An installment match takes priority over cardInfo, so card editing opens
                        // only for codes that map to no installment type.
                        if (installmentType != null) {
                            cartFragment.selectInstallmentType(installmentType)
                        } else if (cardInfo != null) {
                            cartFragment.withCartActivity {
                                val intent: Intent = AddEditPaymentsActivity.createIntentWithCreditCard(it, cardInfo.paymentProcessor, cardInfo, null)
                                it.startActivity(intent)
                            }
                        } else {
                            cartServiceFragment.showDefaultBillingView(false)
                        }
                    }
                }

                override fun onDismissed(dialogFragment: BaseDialogFragment<*>) {
                    // Nothing
                }
            }
        }

        /**
         * Stores the spec under PARCELABLE_REDIRECT_INFO, the key createContentView reads, and
         * then shows the dialog through the activity with the given callback.
         */
        @JvmStatic
        fun show(spec: WishDeclineRedirectInfo, baseActivity: BaseActivity, baseDialogCallback: BaseDialogFragment.DialogCallback) {
            val dialog = CheckoutDeclineRedirectDialog()
            val args = Bundle()
            args.putParcelable(PARCELABLE_REDIRECT_INFO, spec)
            dialog.arguments = args
            baseActivity.showDialog(dialog, baseDialogCallback)
        }
    }
}

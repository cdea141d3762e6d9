package com.dorrenia.wish.activity.cart.billing

import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import app.cart.timer.CartContext
import app.payment.vault.PaymentHandler
import app.payment.vault.PaymentHandlerFactory
import app.popup.CartStateHolder
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.cart.CartFragment
import com.dorrenia.wish.activity.cart.billing.BillingOptions.BillingChannel
import com.dorrenia.wish.activity.cart.billing.paymentform.AfterpayBnplPaymentFormView
import com.dorrenia.wish.activity.cart.billing.paymentform.KlarnaBnplPaymentFormView
import com.dorrenia.wish.activity.cart.billing.paymentform.OxxoPaymentFormView
import com.dorrenia.wish.activity.cart.billing.paymentform.PaymentFormView
import com.dorrenia.wish.activity.cart.billing.paymentform.PixPaymentFormView
import com.dorrenia.wish.activity.cart.billing.paymentform.VenmoPaymentFormView
import com.dorrenia.wish.activity.cart.billing.paymentform.achbanktransfer.AchManagePaymentsActivity
import com.dorrenia.wish.activity.cart.billing.paymentform.achbanktransfer.AchPaymentFormView
import com.dorrenia.wish.activity.managepayments.ManagePaymentsView
import com.dorrenia.wish.activity.cart.newcart.features.billing.PaymentModeSelector
import com.dorrenia.wish.api.model.ErrorPopupSpec
import com.dorrenia.wish.api.model.PaymentMode
import com.dorrenia.wish.api.service.standalone.UpdatePrimaryCardService

/**
 * The cart's payment step, the host of the payment forms: the modes that the cart's billing options offer
 * (PaymentModeSelector, whose pick becomes the cart's payment mode), the form of the mode in effect, and Next.
 * Next lets the form check its fields (validateParameters); the mode's PaymentHandler (PaymentHandlerFactory)
 * then saves them with its payment service, and checkout goes on to the review page. The card's Next opens the
 * card form.
 */
class CartBillingView(override val cartFragment: CartFragment) :
    LinearLayout(cartFragment.requireContext()), CartBillingUiConnector {
    private val selector = PaymentModeSelector(context)
    private val formContainer = FrameLayout(context)
    private val nextButton = Button(context)
    private var channel: BillingChannel? = null
    private var form: PaymentFormView? = null

    init {
        orientation = VERTICAL
        isClickable = true
        setBackgroundResource(R.color.white)
        selector.setCartFragment(cartFragment)
        addView(selector)
        addView(ScrollView(context).apply { addView(formContainer) }, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        nextButton.setText(R.string.next)
        nextButton.setOnClickListener { submit() }
        addView(nextButton, LayoutParams(LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    override val cartContext: CartContext?
        get() = cartFragment.cartContext

    /** Shows the modes that the cart offers, the mode in effect picked, and that mode's form. */
    fun refresh() {
        val cartContext = cartContext ?: return
        selector.refreshOptions()
        val mode = PaymentMode.getPaymentModeFromPreference(cartContext.paymentMode)
        val section = BillingChannel.values().firstOrNull { selector.toPaymentMode(it) == mode } ?: return
        selector.selectSection(section, false)
        if (section != channel) {
            showForm(section)
        }
    }

    private fun showForm(section: BillingChannel) {
        form?.cleanup()
        formContainer.removeAllViews()
        channel = section
        form = createForm(section)?.also {
            it.uiConnector = this
            formContainer.addView(it)
            it.initialize()
            it.loadPaymentMethods()
        }
        nextButton.isEnabled = form?.isNextButtonEnabled() ?: true
    }

    /** The form of a mode that asks the user for something; the others have none. */
    private fun createForm(section: BillingChannel): PaymentFormView? = when (section) {
        BillingChannel.CREDIT_CARD -> ManagePaymentsView(context).apply { setFromCart(true) }
        BillingChannel.ACH_BANK_TRANSFER -> AchPaymentFormView(context).apply { setup(cartContext?.billingInfo, true, true, achListener) }
        BillingChannel.PIX -> PixPaymentFormView(context)
        BillingChannel.OXXO -> OxxoPaymentFormView(context)
        BillingChannel.VENMO -> VenmoPaymentFormView(context)
        BillingChannel.KLARNA_PAY_IN_FOUR -> KlarnaBnplPaymentFormView(context)
        BillingChannel.AFTERPAY_PAY_IN_FOUR, BillingChannel.CLEARPAY_PAY_IN_FOUR -> AfterpayBnplPaymentFormView(context)
        else -> null
    }

    /** Next: the form's fields, once the form accepts them, go to the mode's payment handler. */
    private fun submit() {
        val section = channel ?: return
        val parameters = Bundle()
        val form = form
        if (form != null && (!form.validateParameters(parameters) || !form.isReady())) {
            return
        }
        if (section == BillingChannel.CREDIT_CARD) {
            if (form is ManagePaymentsView) goToNextStep() else cartFragment.showCardForm(true)
            return
        }
        val cartContext = cartContext ?: return
        val serviceFragment = cartContext.serviceFragment ?: return
        val handler = PaymentHandlerFactory.createForMethod(section, cartContext, serviceFragment) ?: return
        val listener = object : PaymentHandler.ResultListener {
            override fun onSuccess(handler: PaymentHandler) {
                cartContext.isBillingUpdated = true
                goToNextStep()
            }

            override fun onError(handler: PaymentHandler, errorMessage: String?, errorPopupSpec: ErrorPopupSpec?) {
                serviceFragment.showErrorMessage(errorMessage)
            }
        }
        handler.accept(object : PaymentHandler.PaymentVisitor {
            override fun onPrepare(handler: PaymentHandler) {}

            override fun onReady(handler: PaymentHandler) = handler.process(listener, parameters)

            override fun onFailure(handler: PaymentHandler, errorMessage: String?) {
                serviceFragment.showErrorMessage(errorMessage)
            }
        })
    }

    override fun showLoading() {
        cartContext?.serviceFragment?.showLoading()
    }

    override fun hideLoading() {
        cartContext?.serviceFragment?.hideLoading()
    }

    override fun goToNextStep() = cartFragment.onBillingSaved()

    /** The saved cards' form calls it once the billing changed (a card made primary or added): checkout goes on with it. */
    override fun refreshCart() = cartFragment.onBillingSaved()

    /** No saved card to pick: the saved cards' form goes, and Next opens the card form. */
    override fun onNoSavedCards() {
        if (form is ManagePaymentsView) {
            form = null
            formContainer.removeAllViews()
        }
    }

    /**
     * The ACH form's "Edit bank accounts" opens the bank accounts' screen, whose accounts come back to the form; its
     * "Make this my primary bank account" makes the picked account the primary payment on the server, and checkout goes on
     * with it.
     */
    private val achListener = object : AchPaymentFormView.Listener {
        override fun onUpdatePrimaryBankAccount(cardId: String) {
            showLoading()
            UpdatePrimaryCardService().updatePrimaryCard(cardId, {
                hideLoading()
                CartStateHolder.clear()
                cartContext?.isBillingUpdated = true
                cartContext?.paymentMode = "PaymentModeAchBankTransfer"
                refreshCart()
            }, { message ->
                hideLoading()
                cartContext?.serviceFragment?.showErrorMessage(message)
            })
        }

        override fun onAddBankAccount() {
            val activity = cartFragment.cartActivity ?: return
            val achForm = form as? AchPaymentFormView ?: return
            val billingInfo = achForm.billingInfo ?: return
            activity.startActivityForResult(AchManagePaymentsActivity.createIntent(activity, billingInfo),
                activity.addActivityResultListener { _, _, resultCode, data ->
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        achForm.updateBillingInfo(data.getParcelableExtra(AchManagePaymentsActivity.EXTRA_ACH_BILLING_INFO))
                    }
                })
        }
    }

    /** A form with a next button of its own has it do what Next does. */
    override fun setCustomButtonListenerIfNeeded(formView: PaymentFormView) {
        if (formView.isCustomNextButtonEnabled()) {
            formView.setCustomNextButtonListener { submit() }
        }
    }

    /** Picks the channel; with refresh it becomes the cart's payment mode, which shows its form. */
    override fun selectBillingChannel(channel: BillingOptions.BillingChannel, refresh: Boolean) =
        selector.selectSection(channel, refresh)
}

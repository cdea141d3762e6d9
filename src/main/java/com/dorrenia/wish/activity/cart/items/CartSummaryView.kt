/*
 * Shows the cart's order summary: summaries, promo code entry, commerce cash and refund policy
 * text, the installments choice and dropdown, pay-in-four rows, a bottom banner and payment
 * structure options. setup must run first to store the CartContext and CartItemsView, because
 * bindCart and the click handlers read the lateinit cartItemsView. bindCart then stores the
 * context again and runs each setup step in turn. Clicks that open the terms or return policy
 * screens reach a CartActivity through the cart fragment's withCartActivity. The remaining public
 * methods let the host read or reset payment structure state and fill the pay-in-four rows after
 * binding.
 */
package com.dorrenia.wish.activity.cart.items

import analytics.EventLogger.TrackingEvent
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.cart.timer.CartContext
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.cart.CartActivity
import com.dorrenia.wish.activity.cart.CartServiceFragment
import com.dorrenia.wish.activity.cart.installments.InstallmentsSelectionSection
import com.dorrenia.wish.activity.commercecash.CommerceCashTermsActivity
import com.dorrenia.wish.activity.returnpolicy.ReturnPolicyActivity
import com.dorrenia.wish.api.model.CartTermsPolicySpec
import com.dorrenia.wish.api.model.InstallmentType
import com.dorrenia.wish.api.model.LoanType
import com.dorrenia.wish.api.model.WishCommerceCashCart
import com.dorrenia.wish.ui.activities.common.BaseActivity
import config.ExperimentDataCenter
import app.binding.CartBinding3
import app.text2.getFormattedString
import app.text2.gone
import app.text2.setVisibleOrGone
import app.text2.visible
import spans.Recyclable

class CartSummaryView(context: Context) : LinearLayout(context), Recyclable {

    private val binding = CartBinding3.inflate(LayoutInflater.from(context), this)

    /**
     * Only setup assigns this, so calling bindCart or any handler that reaches cartItemsView
     * before setup throws UninitializedPropertyAccessException.
     */
    private lateinit var cartItemsView: CartItemsView
    /**
     * Assigned by both setup and bindCart, so the latest bindCart call decides which cart is
     * shown.
     */
    private lateinit var cartContext: CartContext

    init {
        orientation = VERTICAL
    }

    private fun onCommerceCashTermsClick(@Suppress("UNUSED_PARAMETER") view: View) {
        val data = cartContext.getCommerceCashCart()
        showCommerceCashTerms(data?.commerceCashCartType)
    }

    /**
     * In checkout mode the header, summaries and promo code view are set to GONE, and otherwise to
     * VISIBLE. bindCart runs setupPromoCodes after this, so the promo code view's final visibility
     * comes from setupPromoCodes.
     */
    private fun updateSectionVisibility() {
        val isCheckoutMode = cartContext.isCheckoutMode()
        val hideInCheckout = if (isCheckoutMode) View.GONE else View.VISIBLE
        binding.cartItemsOrderBreakdownHeader.visibility = hideInCheckout
        binding.cartItemsSummariesView.visibility = hideInCheckout
        binding.cartItemsPromoCodeView.visibility = hideInCheckout
    }

    /**
     * The type argument is ignored. The tracking event is sent before the activity is requested,
     * so it is logged even if no activity is supplied.
     */
    private fun showCommerceCashTerms(
        @Suppress("UNUSED_PARAMETER")
        type: WishCommerceCashCart.CommerceCashCartType?
    ) {
        TrackingEvent.CLICK_MOBILE_COMMERCE_CASH_TERMS_CART_VIEW.send()
        cartItemsView.cartFragment.withCartActivity { baseActivity ->
            launchCommerceCashTerms(baseActivity)
        }
    }

    private fun launchCommerceCashTerms(baseActivity: CartActivity) {
        val intent = Intent()
        intent.setClass(baseActivity, CommerceCashTermsActivity::class.java)
        baseActivity.startActivity(intent)
    }

    private fun openReturnPolicy() {
        cartItemsView.cartFragment.withCartActivity { baseActivity ->
            launchReturnPolicy(baseActivity)
        }
    }

    private fun launchReturnPolicy(baseActivity: CartActivity) {
        // Builds the screen's intent with null as its second argument and starts it, then logs the
        // click.
        val intent = ReturnPolicyActivity.createIntent(baseActivity, null)
        baseActivity.startActivity(intent)
        TrackingEvent.CLICK_MOBILE_RETURN_POLICY_FROM_CART.send()
    }

    private fun setupGenericBanner() {
        val cartData = cartContext.getCart()
        val bannerSpec = cartData
            ?.cartGenericBannerSpec
            ?.bottom
        // The banner is configured only when a bottom spec exists. Its visibility is set in both
        // cases, so a banner from an earlier bind is hidden when the spec disappears.
        if (bannerSpec != null) {
            binding.lightningDeliveryBanner.setup(bannerSpec, true, true)
        }
        binding.lightningDeliveryBanner.setVisibleOrGone(bannerSpec != null)
    }

    private fun setupRefundPolicy() {
        // When the header already carries the return policy, only its subtitle is turned on.
        // Otherwise the disclaimer under the totals becomes the clickable entry point, and a null
        // refundPolicyText keeps whatever text it already had. orderBottomMessage is set up in
        // both branches.
        if (cartContext.showsReturnPolicyInHeader()) {
            binding.cartItemsOrderBreakdownHeader.setSubtitleVisible(true)
        } else {
            binding.totalsDisclaimer.setOnClickListener { view ->
                onReturnPolicyClick(view)
            }
            val data = cartContext.getCart()
            val refundPolicyText = data?.refundPolicyText
            if (refundPolicyText != null) {
                binding.totalsDisclaimer.text = refundPolicyText
            }
            binding.totalsDisclaimer.visible()
            binding.topShadow.visible()
        }
        binding.orderBottomMessage.setup(cartContext)
    }

    private fun onReturnPolicyClick(@Suppress("UNUSED_PARAMETER") view: View) {
        openReturnPolicy()
        // Logs the bottom-of-cart event after opening the policy screen, on top of the event
        // launchReturnPolicy sends.
        TrackingEvent.CLICK_RETURN_POLICY_BOTTOM_CART_WITH_BADGE.send()
    }

    private fun setupInstallments() {
        // Without multiple-installment data, nothing in the installments area is set up or
        // changed.
        val loanInfo = cartContext.getMultipleInstallment() ?: return
        val selectionCallback = object : InstallmentsSelectionSection.SelectionCallback {
            override fun onOptionSelected(newSelection: Int) {
                // The na option shows the schedule, marks installments selected and asks the
                // service fragment to switch the loan type to MULTIPLE_INSTALLMENTS. The payless
                // option hides the schedule and clears the flag without calling updateLoanType.
                // Any other id is ignored.
                when (newSelection) {
                    R.id.installments_selection_na -> {
                        binding.schedulePlan.visible()
                        cartContext.setMultipleInstallmentsSelected(true)
                        cartItemsView.cartFragment.runWithServiceFragment { _: BaseActivity, fragment: CartServiceFragment ->
                            fragment.updateLoanType(
                                null,
                                LoanType.MULTIPLE_INSTALLMENTS.value
                            )
                        }
                    }
                    R.id.installments_selection_payless -> {
                        binding.schedulePlan.gone()
                        cartContext.setMultipleInstallmentsSelected(false)
                    }
                }
            }
        }
        val installmentsScheduleSpec = loanInfo.installmentsScheduleSpec
        binding.schedulePlan.setup(installmentsScheduleSpec, "orderSummary")
        binding.selectionSection.setup(loanInfo, selectionCallback)
    }

    private fun setupPromoCodes() {
        // All three promo views start hidden, so at most one is shown again below.
        binding.cartItemsPromoV2AddView.gone()
        binding.cartItemsPromoV2EditView.gone()
        binding.cartItemsPromoCodeView.gone()

        // Checkout mode or a commerce cash cart leaves every promo view hidden.
        if (cartContext.isCheckoutMode() || cartContext.getCommerceCashCart() != null) {
            return
        }
        val data = cartContext.getCart() ?: return
        // With cart split, the add spec wins over the edit spec, and if both are null no promo
        // view shows. Without it, the older promo view is always shown with the applied code
        // message.
        if (ExperimentDataCenter.getInstance().isCartSplitAvailable) {
            val promoCodeSectionSpec = data.addPromoCodeSectionSpec
            val promoEditSectionSpec = data.editPromoCodeSectionSpec
            if (promoCodeSectionSpec != null) {
                TrackingEvent.IMPRESSION_CART_ADD_PROMO_CODE.send()
                binding.cartItemsPromoV2AddView.visible()
                binding.cartItemsPromoV2AddView.setup(promoCodeSectionSpec, cartItemsView.cartFragment)
            } else if (promoEditSectionSpec != null) {
                TrackingEvent.IMPRESSION_CART_EDIT_PROMO_CODE.send()
                binding.cartItemsPromoV2EditView.visible()
                binding.cartItemsPromoV2EditView.setup(promoEditSectionSpec, cartItemsView.cartFragment)
            }
        } else {
            binding.cartItemsPromoCodeView.setup(cartItemsView.cartFragment, false)
            binding.cartItemsPromoCodeView.setPromoCodeMessage(data.appliedCodeMessage)
            binding.cartItemsPromoCodeView.visible()
        }
    }

    private fun setupCommerceCash() {
        // The subtitle listener is set before the early returns, so the subtitle opens the return
        // policy for every cart type.
        binding.cartItemsOrderBreakdownHeader.setSubtitleClickListener { view ->
            onSubtitleClick(view)
        }
        // A loan cart skips the commerce cash rows entirely, even if a commerce cash cart is also
        // present.
        if (cartContext.getLoanCart() != null) {
            return
        }
        val data = cartContext.getCommerceCashCart() ?: return
        binding.cartItemSubtotal.visible()
        binding.cartItemSubtotal.text = data.refundPolicy
        // The terms row and its click handler are added only when the cart does not ask to hide
        // terms.
        if (!data.shouldHideTermsOfCondition()) {
            binding.cartItemTotal.visible()
            binding.cartItemTotal.setOnClickListener { view ->
                onCommerceCashTermsClick(view)
            }
        }
    }

    private fun onSubtitleClick(@Suppress("UNUSED_PARAMETER") view: View) {
        openReturnPolicy()
    }

    fun setTermsPolicy(termsPolicy: CartTermsPolicySpec) {
        binding.orderBottomMessage.updateTermsPolicy(termsPolicy)
    }

    /**
     * Returns the selection only while the payment structure options are VISIBLE, and null
     * otherwise.
     */
    val installmentOptionSelection: Any?
        get() = if (binding.paymentStructureOptions.visibility == VISIBLE) {
            binding.paymentStructureOptions.installmentOptionSelection
        } else {
            null
        }

    fun isPaymentStructureVisible(visibleRect: Rect): Boolean {
        return binding.paymentStructureOptions.isVisibleWithin(visibleRect)
    }

    fun resetPaymentStructure() {
        if (binding.paymentStructureOptions.visibility == VISIBLE) {
            binding.paymentStructureOptions.clearOptionStates()
        }
    }

    fun updateSummaries() {
        binding.cartItemsSummariesView.bindCart(
            cartContext,
            CartSummariesView.ParentContainer.OldCart
        )
    }

    /**
     * The answer is whatever performInstallmentClick returns for the given type.
     */
    fun supportsInstallmentType(type: InstallmentType): Boolean {
        return binding.paymentStructureOptions.performInstallmentClick(type)
    }

    /**
     * updateSectionVisibility must run before setupPromoCodes, or the promo view would end up
     * visible in checkout mode. The payment structure setup reads cartItemsView, so setup must
     * already have been called.
     */
    fun bindCart(cartContext: CartContext) {
        this.cartContext = cartContext
        setupCommerceCash()
        updateSummaries()
        updateSectionVisibility()
        setupInstallments()
        setupInstallmentDropdown()
        setupRefundPolicy()
        setupGenericBanner()
        setupPromoCodes()
        binding.paymentStructureOptions.setup(cartItemsView.cartFragment)
        binding.cartItemsTotalsHeader.setVisibleOrGone(cartContext.shouldShowPayInFourRow())
    }

    fun setupInstallmentDropdown() {
        // All three checks must pass: installments enabled, payment mode exactly "PaymentModeCC",
        // and an eligible cart. A null entry leaves the dropdown view untouched, and a null
        // formattedInterest is shown as an empty string.
        if (!cartContext.isInstallmentsEnabled()) return
        if ("PaymentModeCC" != cartContext.getPaymentMode()) return
        if (!cartContext.isInstallmentsEligible()) return
        val entry = cartContext.getInstallmentsDropdownEntry()
        entry?.let {
            binding.cartItemsInstallmentsSummaryView.setup(
                entry.entryText,
                entry.formattedInterest.orEmpty(),
            )
            binding.cartItemsInstallmentsSummaryView.visible()
        }
    }

    /**
     * Must be called before bindCart, because this is the only place that sets cartItemsView.
     */
    fun setup(
        cartContext: CartContext,
        cartItemsView: CartItemsView
    ) {
        this.cartContext = cartContext
        this.cartItemsView = cartItemsView
    }

    fun setupPayInFourSummaryRows(payInFourInstallmentsDueDateText: String?) {
        // Fills the header that bindCart shows or hides through shouldShowPayInFourRow, and turns
        // on its top divider and default subtitle style.
        binding.cartItemsTotalsHeader.run {
            setSubtitleText(payInFourInstallmentsDueDateText)
            setDividerTopVisible(true)
            applyDefaultSubtitleStyle()
        }
    }

    fun setupPayInFourInstallments(
        formattedDueDateText: String?,
        firstInstallmentAmountText: String?,
        secondInstallmentAmountText: String?
    ) {
        // The rows need both the flag and a due date. Inside the branch, formattedDueDateText is
        // therefore non-null, which the smart cast below relies on.
        val showdetails = cartContext.shouldShowPayInFourInstallments() && formattedDueDateText != null
        // The three containers share one visibility. For example, if the flag is true but there is
        // no due date, all three are GONE and no text is changed.
        val installmentVisibility = if (showdetails) VISIBLE else GONE
        binding.cartItemsTotalContainer.visibility = installmentVisibility
        binding.installmentDisclaimerContainer.visibility = installmentVisibility
        binding.cartItemsTotalsTopShadow.visibility = installmentVisibility
        if (showdetails) {
            // Once shown, the fee row is relabelled as the estimated amount today, the first
            // amount goes into the tax row, the due date is formatted into the disclaimer and the
            // second amount goes into the details text.
            binding.cartItemsTotalFee.setText(R.string.estimated_today)
            binding.cartItemsTotalTax.apply {
                text = firstInstallmentAmountText
            }
            binding.installmentDisclaimerText.text = getFormattedString(
                R.string.line_item_strf_with_colon,
                formattedDueDateText
            )
            binding.installmentInfoDetailsText.apply {
                text = secondInstallmentAmountText
            }
        }
    }
}

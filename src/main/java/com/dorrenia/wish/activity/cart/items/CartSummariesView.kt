/*
 * Builds the cart's order-summary block: a shipping progress banner, a title, a promo code field,
 * line-item rows, a partner message and an optional button that opens a VAT breakdown dialog.
 * bindCart is the entry point: it picks the summary items for the payment mode, sets padding and
 * visibility by ParentContainer, then fills lineItemContainer from the cart's finalized summary
 * spec, or else through setupKlarnaInstallmentTitle and addSummaryItems. Both row paths write
 * name/value pairs into the companion-level trackingItems list, and bindCart sends that list as a
 * module impression through cartFragment. setupPromoCodeView must run before bindCart for that
 * impression to be sent. createVatModalContent reuses addSummaryItems to build the dialog rows.
 */
package com.dorrenia.wish.activity.cart.items

import analytics.EventLogger
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.CartItemsBinding
import app.binding.ModalButtonContainerBinding
import app.cart.timer.CartContext
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.cart.CartFragment
import com.dorrenia.wish.api.model.PartnerPayInFourType
import com.dorrenia.wish.api.model.VatCustomsLegal
import com.dorrenia.wish.api.model.WishCartSummaryItem
import com.dorrenia.wish.api.model.WishTextViewSpec
import com.dorrenia.wish.ui.activities.common.getColorResource
import com.dorrenia.wish.ui.activities.common.getPixelDimension
import com.dorrenia.wish.ui.text.ThemedTextView
import config.ExperimentDataCenter
import app.text2.applyTextViewSpec
import app.text2.getDimensionPixelSize
import app.text2.getLayoutInflater
import app.text2.setGone
import app.text2.setVisible
import app.text2.setVisibleIf
import cart.summary.CartSummaryItemView
import cart.summary.VatCustomsLegalDialog
import app.analytics4.CheckoutTracking

class CartSummariesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated into this view at construction, so every child binding exists before any bind call.
     */
    private val viewBinding: CartItemsBinding = CartItemsBinding.inflate(getLayoutInflater(), this)
    /**
     * Assigned only by the stub's inflate listener in init. Reading it earlier throws, which is
     * why showSummaryModalButton checks isInitialized first.
     */
    private lateinit var modalButtonContainerBinding: ModalButtonContainerBinding

    /**
     * Stays null until setupPromoCodeView runs; until then bindCart skips the impression call.
     */
    private var cartFragment: CartFragment? = null
    private var cartContext: CartContext? = null

    init {
        // The listener is registered before any stub.inflate() call, so the binding is captured
        // the first time the stub inflates.
        viewBinding.stub.setOnInflateListener { _, v ->
            modalButtonContainerBinding = ModalButtonContainerBinding.bind(v)
        }
    }

    /**
     * Names the screen hosting the view. It decides padding, background, title, promo code,
     * dividers, the modal button and the progress banner.
     */
    enum class ParentContainer {
        OldCart,
        NewCart,
        NewReview,
        Modal,
    }

    companion object {
        /**
         * Shared by every instance and cleared at the start of each row build, so it holds only
         * the most recent build. Each row adds two single-entry maps, name then value, so three
         * rows give six maps.
         */
        private val trackingItems: MutableList<Map<String, String>> = ArrayList()

        /**
         * Builds the dialog body: rows filtered by hideInModal, with dividers allowed and total
         * subtext hidden, then an optional description. It also clears and refills trackingItems.
         */
        fun createVatModalContent(
            vatCustomsLegalModal: VatCustomsLegal,
            cartContext: CartContext,
            context: Context,
            cartSummaryItems: List<WishCartSummaryItem>
        ): View {
            val layout = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
            }
            addSummaryItems(
                cartContext,
                cartSummaryItems,
                layout,
                true,
                isInBottomsheet = true,
                totalSubtextRestriction = RestrictionDisplayMode.Hide,
                parentContainer = ParentContainer.Modal
            )

            // Remove the initial margin of the first row
            if (layout.childCount > 0) {
                // Zeroes the first row's top margin so the content starts flush. The cast assumes
                // that child carries margin params.
                layout.getChildAt(0).apply {
                    layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                        topMargin = 0
                    }
                }
            }

            // The description is added when either field is present; setDescriptionText prefers
            // the spec.
            if (vatCustomsLegalModal.descriptionSpec != null || vatCustomsLegalModal.description != null) {
                val vatDescriptionTextView = ThemedTextView(context).apply {
                    setDescriptionText(this, vatCustomsLegalModal.descriptionSpec, vatCustomsLegalModal.description)
                }
                val params = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    topMargin = context.getPixelDimension(R.dimen.eight_padding)
                }
                layout.addView(vatDescriptionTextView, params)
            }
            return layout
        }

        /**
         * Plain text is used only when the spec is null.
         */
        private fun setDescriptionText(textView: TextView, descriptionSpec: WishTextViewSpec?, description: String?) {
            if (descriptionSpec != null) {
                textView.applyTextViewSpec(descriptionSpec)
            } else {
                textView.text = description
            }
        }

        /**
         * Adds the divider before touching its params, so the container has already assigned
         * layout params that the cast below can adjust.
         */
        private fun addDivider(container: LinearLayout, @ColorRes colorRes: Int, parentContainer: ParentContainer) {
            val context = container.context
            val divider = View(context)
            container.addView(divider)
            val params = divider.layoutParams as ViewGroup.MarginLayoutParams
            params.width = LayoutParams.MATCH_PARENT
            params.height = context.getPixelDimension(R.dimen.one_half_padding)
            when (parentContainer) {
                ParentContainer.NewCart -> params.setMargins(0, context.getPixelDimension(R.dimen.eight_padding), 0, 0)
                else -> params.setMargins(0, context.getPixelDimension(R.dimen.eight_padding), 0, 0)
            }
            divider.layoutParams = params
            divider.setBackgroundColor(context.getColorResource(colorRes))
        }

        /**
         * Add line items to the container, skipping the ones hidden in the current context,
         * and record them for tracking.
         */
        private fun addSummaryItems(
            cartContext: CartContext,
            cartSummaryItems: List<WishCartSummaryItem>,
            container: LinearLayout,
            allowDividers: Boolean,
            isInBottomsheet: Boolean,
            totalSubtextRestriction: RestrictionDisplayMode,
            parentContainer: ParentContainer
        ) {
            // && binds tighter than ||. A bottom sheet skips items flagged hideInModal, and any
            // other host skips items flagged hideInCart.
            val context = container.context
            trackingItems.clear()
            cartSummaryItems.forEachIndexed { i, item ->
                if (isInBottomsheet && item.hideInModal || !isInBottomsheet && item.hideInCart) {
                    return@forEachIndexed
                }
                // Places a divider above the row only when the caller allows dividers and the item
                // asks for one.
                if (allowDividers && item.dividerBeforeId) {
                    addDivider(container, R.color.gray1, parentContainer)
                }
                // Compares the index in the full list, including hidden items.
                val isLastRow = i == cartSummaryItems.lastIndex
                CartSummaryRowView(context).apply {
                    setup(cartContext, item, isLastRow, totalSubtextRestriction, parentContainer)
                    container.addView(this)
                }
                trackingItems.add(mapOf("name" to item.name))
                trackingItems.add(mapOf("value" to item.getValueString(context).toString()))
            }
        }
    }

    /**
     * Hides the stub entirely in NewCart. Elsewhere it inflates the stub once, then hides the
     * button when there is no cart or when VAT is shown inline. A click listener is set only when
     * the cart has a VAT customs modal.
     */
    private fun showSummaryModalButton(
        cartContext: CartContext,
        summaryModalButtonText: WishTextViewSpec,
        cartSummaryItems: List<WishCartSummaryItem>,
        parentContainer: ParentContainer
    ) {
        if (parentContainer == ParentContainer.NewCart) {
            viewBinding.stub.setGone()
            return
        }

        // Guards the inflate because a ViewStub can be inflated only once.
        if (!::modalButtonContainerBinding.isInitialized) {
            viewBinding.stub.inflate()
        }

        val cart = cartContext.cart
        if (cart == null || cart.shouldShowVatForEuOrNorway()) {
            modalButtonContainerBinding.root.setGone()
            return
        }

        modalButtonContainerBinding.root.setVisible()
        modalButtonContainerBinding.orderSummaryModalButton.applyTextViewSpec(summaryModalButtonText)

        cartContext.cart?.vatCustomsLegalModal?.let { vatCustomsLegalModal ->
            modalButtonContainerBinding.root.setOnClickListener {
                // Each click logs both events and opens a new dialog.
                EventLogger.logEventType(EventLogger.TrackingEvent.IMPRESSION_VAT_CART_MODAL)
                EventLogger.logEventType(EventLogger.TrackingEvent.CLICK_SEE_VAT_BREAKDOWN_BUTTON)

                VatCustomsLegalDialog(this@CartSummariesView.context).apply {
                    showVatCustomsLegal(
                        vatCustomsLegalModal,
                        cartContext,
                        cartSummaryItems
                    )
                    show()
                }
            }
        }
    }

    /**
     * Shows the banner only on NewReview when a progress spec exists. It reads the cartContext
     * field, so bindCart stores that field first.
     */
    private fun setupCheckoutProgressView(parentContainer: ParentContainer) {
        val freeAndFlatRateShippingSpec = cartContext?.cart?.freeAndFlatRateShippingSpec
        val checkoutProgressViewSpec = freeAndFlatRateShippingSpec?.checkoutProgressViewSpec
        if (checkoutProgressViewSpec != null && parentContainer == ParentContainer.NewReview) {
            // Uses a smaller top inset (four) than the sides and bottom (twelve), because the
            // banner sits at the top.
            setPadding(
                getDimensionPixelSize(R.dimen.twelve_padding),
                getDimensionPixelSize(R.dimen.four_padding),
                getDimensionPixelSize(R.dimen.twelve_padding),
                getDimensionPixelSize(R.dimen.twelve_padding)
            )
            viewBinding.progress.setBackgroundResource(R.drawable.summary_view_with_progress_background)
            viewBinding.progress.setup(checkoutProgressViewSpec)
            viewBinding.progress.setVisible()
        } else {
            viewBinding.progress.setGone()
        }
    }

    /**
     * Builds the legacy rows and the optional Klarna header. The total subtext is limited to text
     * when a modal button will show, meaning button text exists and VAT is not inline. Dividers
     * appear in NewCart always, in OldCart only without button text, and never in NewReview.
     */
    private fun setupKlarnaInstallmentTitle(
        cartContext: CartContext,
        parentContainer: ParentContainer,
        summaryItems: List<WishCartSummaryItem>
    ) {
        val hasModalButtonText = cartContext.cart?.summaryModalButtonText != null
        // Comparing with false also yields false when the cart is null.
        val restricted = hasModalButtonText && cartContext.cart?.shouldShowVatForEuOrNorway() == false
        val totalSubtextRestriction = if (restricted) {
            RestrictionDisplayMode.ShowTextOnly
        } else {
            RestrictionDisplayMode.NoRestriction
        }
        val allowDividers = parentContainer == ParentContainer.NewCart ||
            (parentContainer == ParentContainer.OldCart && !hasModalButtonText)
        // Clears old rows so rebinding does not stack duplicates.
        viewBinding.lineItemContainer.removeAllViews()
        addSummaryItems(
            cartContext,
            summaryItems,
            viewBinding.lineItemContainer,
            allowDividers,
            false,
            totalSubtextRestriction,
            parentContainer
        )
        // The header needs all three: the review screen, Klarna enabled on the cart, and Klarna as
        // the selected pay-in-four partner.
        val isKlarnaCart = parentContainer == ParentContainer.NewReview
            && cartContext.isKlarnaEnabled
            && PartnerPayInFourType.get() == PartnerPayInFourType.Klarna
        if (isKlarnaCart) {
            viewBinding.divider.setVisible()
            viewBinding.headerTitle.run {
                setVisible()
                // The subtitle is the first installment's due-today amount. The chain passes null
                // when any step is missing.
                setSubtitleText(cartContext.cart?.installmentsSpec?.klarnaSpec?.firstInstallmentSpec?.dueTodayAmount)
                setDividerTopVisible(true)
                setDividerBottomVisible(true)
                setTextPadding(0f, 16f, 0f, 0f)
                applyDefaultSubtitleStyle()
            }
        } else {
            viewBinding.divider.setGone()
            viewBinding.headerTitle.setGone()
        }
    }

    /**
     * Bind the given cart to this view.
     *
     * @param parentContainer the container this view is shown in.
     */
    fun bindCart(cartContext: CartContext, parentContainer: ParentContainer) {
        // Stored before setupCheckoutProgressView reads it.
        this.cartContext = cartContext

        // Get the correct summary items
        val paymentMode = if (cartContext.isCommerceLoan()) {
            "PaymentModeCommerceLoan"
        } else {
            // The picked payment mode, else the default one (a free order picks none).
            cartContext.effectivePaymentMode
        }
        val summaryItems = cartContext.getSummaryItems(paymentMode)

        // Returns before touching any view, so earlier content stays in place and no impression is
        // logged.
        if (summaryItems == null || summaryItems.isEmpty()) {
            return
        }

        // The new cart and review screens get twelve padding on all sides and a white background.
        // Other hosts get zero padding, and resource 0 clears the background.
        if (parentContainer == ParentContainer.NewCart || parentContainer == ParentContainer.NewReview) {
            setPadding(
                getDimensionPixelSize(R.dimen.twelve_padding),
                getDimensionPixelSize(R.dimen.twelve_padding),
                getDimensionPixelSize(R.dimen.twelve_padding),
                getDimensionPixelSize(R.dimen.twelve_padding)
            )
            setBackgroundResource(R.color.white)
        } else {
            setPadding(0, 0, 0, 0)
            setBackgroundResource(0)
        }

        setupCheckoutProgressView(parentContainer)

        viewBinding.orderSummaryTitle.setVisibleIf(
            parentContainer == ParentContainer.NewCart || parentContainer == ParentContainer.NewReview
        )

        val promoCode = viewBinding.promoCode
        if (parentContainer == ParentContainer.NewCart || parentContainer == ParentContainer.NewReview) {
            promoCode.visibility = View.VISIBLE
            // Applied codes are pushed only with the experiment flag on; otherwise the field shows
            // without them.
            if (ExperimentDataCenter.getInstance().isCartSplitActive) {
                promoCode.setAppliedPromoCodes(
                    cartContext.cart?.promoCodesApplied,
                    cartContext.cart?.promoCodesRemoveButtonTextSpec
                )
            }
        } else {
            promoCode.visibility = View.GONE
        }

        // A finalized summary spec replaces the legacy rows, which a cart of its own (a commerce cash
        // or loan cart, with no regular cart) also shows.
        cartContext.cart?.let { cart ->
            cart.finalizedCartSummarySpec?.let { spec ->
                viewBinding.lineItemContainer.removeAllViews()
                // Cleared here because this path does not go through addSummaryItems.
                trackingItems.clear()
                spec.forEachIndexed { i, item ->
                    val row = CartSummaryItemView(context).apply {
                        layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                        setup(item)
                    }
                    // VAT and additional-fee subtexts go only on the last row, and only when VAT
                    // is shown inline.
                    if (i == spec.lastIndex && cart.shouldShowVatForEuOrNorway()) {
                        cart.taxText?.let {
                            row.setupVATText(it, cart.vatCustomsLegalModal)
                        }

                        cart.additionalFeesText?.let {
                            row.setupAdditionalFeesSubtext(it, cart.additionalFeesModal)
                        }
                    }
                    viewBinding.lineItemContainer.addView(row)
                    // Null texts are recorded as empty strings.
                    trackingItems.add(mapOf("name" to item.titleSpec.text.orEmpty()))
                    trackingItems.add(mapOf("value" to item.amountSpec.text.orEmpty()))
                }
            }
        } ?: run {
            // Runs when the cart is null, and also when finalizedCartSummarySpec is null, because
            // the inner let then yields null.
            setupKlarnaInstallmentTitle(cartContext, parentContainer, summaryItems)
        }

        // The list prints in map form, for example [{name=Subtotal}, {value=$10}].
        cartFragment?.trackModuleImpression(
            CheckoutTracking.CartCheckoutAction.IMPRESS_MODULE,
            CheckoutTracking.CartCheckoutModule.ORDER_SUMMARY_MODULE,
            mapOf("line_items" to trackingItems.toString())
        )

        if (cartContext.cart?.partnerOnsiteMessage != null) {
            viewBinding.partnerMessage.setVisible()
            viewBinding.partnerMessage.setupForCart(cartContext.cart?.partnerOnsiteMessage)
        } else {
            viewBinding.partnerMessage.setGone()
        }

        // The legacy summaryItems list is passed even when the rows came from the finalized spec.
        cartContext.cart?.summaryModalButtonText?.let { modalButtonText ->
            showSummaryModalButton(
                cartContext,
                modalButtonText,
                summaryItems,
                parentContainer
            )
        }
    }

    fun setupFreeFlatRateShippingBannerView(cartFragment: CartFragment) {
        viewBinding.progress.setOnClickListener {
            // Reads the deeplink when the click happens, so it follows the fragment's current
            // cart.
            val deeplink = cartFragment.cartContext?.cart?.freeAndFlatRateShippingSpec?.modalDeeplink
            if (deeplink != null) {
                cartFragment.baseActivity?.openDeeplink(deeplink)
            }
        }
    }

    fun setupPromoCodeView(cartFragment: CartFragment, isNewCart: Boolean) {
        // Kept so that later bindCart calls can log their impression.
        this.cartFragment = cartFragment
        viewBinding.promoCode.setup(cartFragment, isNewCart)
    }
}

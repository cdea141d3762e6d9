/*
 * Shows each supported payment mode as an icon tile in a wrapping flexbox grid and turns tile taps
 * into billing-channel selections. refreshOptions builds tiles from the cart's supported modes, or
 * from flags stored by setSectionVisible when the cart lists none. It then picks three or four
 * tiles per row and pads a partial last row. Selection state lives in each tile's isSelected flag.
 * setCartFragment must run before refreshOptions, any tile click or selectSection with callbacks.
 */
package com.dorrenia.wish.activity.cart.newcart.features.billing

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.LinearLayout
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.cart.CartFragment
import com.dorrenia.wish.activity.cart.CartServiceFragment
import com.dorrenia.wish.activity.cart.billing.BillingOptions
import com.dorrenia.wish.activity.cart.billing.BillingOptions.BillingChannel
import com.dorrenia.wish.api.model.PaymentMode
import com.dorrenia.wish.ui.activities.common.BaseActivity
import com.google.android.flexbox.AlignContent
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout
import app.fonts.ScreenUtils
import app.analytics4.CheckoutTracking
import app.text2.getDimensionPixelSize

class PaymentModeSelector(context: Context) : BillingOptions(context) {
    private val flexLayout = FlexboxLayout(context)
    private val itemParams: FlexboxLayout.LayoutParams
    private val containerWidth: Int = ScreenUtils.getScreenWidth(context)
    /**
     * A LinkedHashMap, so insertion order is kept; holds at most one tile per mode and backs every
     * selection and visibility check.
     */
    private val optionViews: HashMap<PaymentMode, PaymentOptionIconView> = linkedMapOf()
    /**
     * Flags stored by setSectionVisible, used only when the cart reports no supported modes.
     */
    private val visibilityByMode: HashMap<PaymentMode, Boolean> = linkedMapOf()
    /**
     * Tiles per row, 3 or 4; it sets the tile minimum width and the number of blanks
     * refreshOptions adds.
     */
    private var rowCapacity = 4

    init {
        orientation = VERTICAL

        val layoutParams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT
        )
        layoutParams.setMargins(flexLayout.getDimensionPixelSize(R.dimen.eight_padding), 0, flexLayout.getDimensionPixelSize(R.dimen.eight_padding), 0)
        flexLayout.layoutParams = layoutParams
        flexLayout.flexDirection = FlexDirection.ROW
        flexLayout.flexWrap = FlexWrap.WRAP
        flexLayout.alignContent = AlignContent.FLEX_START
        flexLayout.alignItems = AlignItems.FLEX_START
        val spaceDrawable = GradientDrawable()
        spaceDrawable.setSize(flexLayout.getDimensionPixelSize(R.dimen.eight_padding), flexLayout.getDimensionPixelSize(R.dimen.eight_padding))
        flexLayout.setDividerDrawable(spaceDrawable)
        flexLayout.setShowDivider(FlexboxLayout.SHOW_DIVIDER_BEGINNING or
                FlexboxLayout.SHOW_DIVIDER_MIDDLE or
                FlexboxLayout.SHOW_DIVIDER_END)
        addView(flexLayout)

        // Width 0 with flexGrow 1 makes tiles in a row share the row width equally; this one
        // params object is shared by every tile and blank, so setRowCapacity changes them all.
        itemParams = FlexboxLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT)
        itemParams.flexGrow = 1f
        // Reserves rowCapacity + 3 eight-padding gaps, for the two side margins plus the
        // beginning, middle and end dividers; e.g. width 1080, gap 24, capacity 4 gives (1080 -
        // 168) / 4 = 228 px.
        itemParams.setMinWidth(
            (containerWidth - getDimensionPixelSize(R.dimen.eight_padding) * (rowCapacity + 3))
                    / rowCapacity
        )
    }

    private lateinit var cartFragment: CartFragment
    private fun addOption(paymentMode: PaymentMode) {
        // Skips duplicates and PaymentMode.Default, so repeated refreshOptions calls never add a
        // second tile for the same mode.
        if (optionViews.containsKey(paymentMode) || paymentMode === PaymentMode.Default) {
            return
        }

        val optionView = PaymentOptionIconView(context)
        optionView.setup(paymentMode)
        optionView.setOnClickListener { view: View? ->
            cartFragment.logCheckoutEvent(CheckoutTracking.CartCheckoutAction.CLICK_PAYMENT_OPTION,
                    CheckoutTracking.CartCheckoutModule.BILLING_PAGE_MODULE,
                    mapOf("payment_mode" to paymentMode.value.toString()))
            // The channel passed on is null when no BillingChannel maps to this mode.
            onSectionSelected(toBillingSection(paymentMode))
        }
        optionView.layoutParams = itemParams
        optionViews[paymentMode] = optionView
        flexLayout.addView(optionView)
    }

    private fun toBillingSection(paymentMode: PaymentMode): BillingChannel? {
        // Reverse lookup that scans channels in enum order through toPaymentMode; the first match
        // wins.
        return BillingChannel.values().firstOrNull { toPaymentMode(it) == paymentMode }
    }

    /**
     * Must run before rebuilding with new modes, since addOption ignores modes already in
     * optionViews; it also drops the padding blanks and the stored visibility flags.
     */
    fun clearOptions() {
        optionViews.clear()
        visibilityByMode.clear()
        flexLayout.removeAllViews()
    }

    override fun isSectionSelected(section: BillingChannel): Boolean {
        val paymentMode = toPaymentMode(section)
        return if (paymentMode != null) optionViews[paymentMode]?.isSelected ?: false else false
    }

    override fun isSectionVisible(section: BillingChannel): Boolean {
        val paymentMode = toPaymentMode(section) ?: return false
        // True only when a tile exists and is VISIBLE; setSectionVisible alone never changes this
        // result.
        return optionViews[paymentMode]?.visibility == VISIBLE
    }

    override fun selectSection(section: BillingChannel, alertCallbacks: Boolean) {
        if (!isSectionVisible(section)) {
            return
        }

        // Without callbacks only the tile highlight changes; with callbacks the section data is
        // applied and the channel switch goes to the service fragment.
        if (!alertCallbacks) {
            selectOption(section, false)
        } else {
            val cartContext = cartFragment.cartContext
            applySectionData(section, cartContext?.billingInfo)

            cartFragment.runWithServiceFragment { activity: BaseActivity, serviceFragment: CartServiceFragment ->
                sendSectionToService(
                    section,
                    activity,
                    serviceFragment
                )
            }
        }
    }

    fun selectOption(section: BillingChannel, alertCallback: Boolean) {
        // Read before deselectOptions runs, so the previous section can be reported to
        // notifySectionChanged.
        val oldSelection = selectedSection
        deselectOptions()

        val paymentMode = toPaymentMode(section)
        if (paymentMode != null) {
            optionViews[paymentMode]?.isSelected = true
        }

        if (alertCallback) {
            notifySectionChanged(section, oldSelection)
        }
    }

    fun refreshOptions() {
        val cartContext = cartFragment.cartContext
        val supportedPaymentModes = cartContext?.getSupportedPaymentModes()
        if (!supportedPaymentModes.isNullOrEmpty()) {
            for (paymentMode in supportedPaymentModes) {
                addOption(paymentMode)
            }
        } else {
            for ((paymentMode, value) in visibilityByMode) {
                val isVisible = value
                if (isVisible) {
                    addOption(paymentMode)
                }
            }
        }

        // With one or no active methods the whole grid is hidden.
        val activePaymentOptions = numActivePaymentMethods
        if (activePaymentOptions <= 1) {
            flexLayout.visibility = GONE
        } else {
            // Counts 5, 6 and 9 use three per row; e.g. 5 then fills rows of 3 and 2, with the 2
            // padded to 3, instead of rows of 4 and 1.
            if (listOf(5, 6, 9).contains(activePaymentOptions)) {
                setRowCapacity(3)
            } else {
                setRowCapacity(4)
            }

            // Padding applies only past the first row and only when the last row is partial; e.g.
            // 7 tiles at capacity 4 give 7 % 4 = 3, so one blank is added.
            if (flexLayout.flexItemCount > rowCapacity &&
                flexLayout.flexItemCount % rowCapacity != 0) {
                val emptyCellsNeeded =
                    rowCapacity - (flexLayout.flexItemCount % rowCapacity)
                for (i in 0 until emptyCellsNeeded) {
                    // Add empty blanks to fill out the rest of the row.
                    val invisibleIcon = PaymentOptionIconView(context)
                    invisibleIcon.layoutParams = itemParams
                    // INVISIBLE rather than GONE, so the blank keeps its width and the real tiles
                    // in the last row do not grow into its space.
                    invisibleIcon.visibility = INVISIBLE
                    flexLayout.addView(invisibleIcon)
                }
            }
        }
    }

    fun deselectOptions() {
        for (optionView in optionViews.values) {
            optionView.isSelected = false
        }
    }

    /**
     * Channels not listed map to null, so they are never reported visible or selected, and
     * setSectionVisible ignores them.
     */
    fun toPaymentMode(section: BillingChannel?): PaymentMode? {
        return when (section) {
            BillingChannel.CREDIT_CARD -> PaymentMode.CreditCard
            BillingChannel.KLARNA -> PaymentMode.Klarna
            BillingChannel.GOOGLE_PAY -> PaymentMode.GoogleWallet
            BillingChannel.BOLETO -> PaymentMode.Boleto
            BillingChannel.PIX -> PaymentMode.Pix
            BillingChannel.OXXO -> PaymentMode.Oxxo
            BillingChannel.PAYPAL -> PaymentMode.PayPal
            BillingChannel.IDEAL -> PaymentMode.Ideal
            BillingChannel.COMMERCE_LOAN -> PaymentMode.CommerceLoan
            BillingChannel.KLARNA_PAY_IN_FOUR -> PaymentMode.KlarnaPayInFour
            BillingChannel.AFTERPAY_PAY_IN_FOUR -> PaymentMode.Afterpay
            BillingChannel.CLEARPAY_PAY_IN_FOUR -> PaymentMode.Clearpay
            BillingChannel.ADYEN_BANKING -> PaymentMode.AdyenBanking
            BillingChannel.VENMO -> PaymentMode.Venmo
            BillingChannel.ACH_BANK_TRANSFER -> PaymentMode.AchBankTransfer
            BillingChannel.Cashapp -> PaymentMode.Cashapp
            else -> null
        }
    }

    private fun setRowCapacity(rowCapacity: Int) {
        this.rowCapacity = rowCapacity
        itemParams.setMinWidth(
            (containerWidth - getDimensionPixelSize(R.dimen.eight_padding) * (rowCapacity + 3))
                    / rowCapacity
        )
    }

    fun setCartFragment(cartFragment: CartFragment) {
        this.cartFragment = cartFragment
    }

    /**
     * Only records the flag; refreshOptions reads it, and only when the cart lists no supported
     * modes.
     */
    override fun setSectionVisible(section: BillingChannel, visible: Boolean) {
        val paymentMode = toPaymentMode(section)
        if (paymentMode != null) {
            visibilityByMode[paymentMode] = visible
        }
    }

    companion object {
        /**
         * Forwards the channel to the service fragment; selectSection calls it through
         * runWithServiceFragment.
         */
        private fun sendSectionToService(
            section: BillingChannel,
            activity: BaseActivity,
            serviceFragment: CartServiceFragment
        ) {
            CartServiceFragment.switchBillingChannel(serviceFragment, section, false)
        }
    }
}

/*
 * Builds one payment row with a thumbnail, a label, an edit link, a radio or icon, and a divider,
 * used both inside the payment sheet and inline in the cart. setup and setupCashApp bind a
 * PaymentPreviewItemData. Passing a dialog puts the row in modal mode, with a radio, padding and
 * an edit link; without one it shows an icon instead. setupForAddItem turns the row into an
 * add-payment entry. Edit and add clicks go through openAddEditPayments, which launches the
 * add/edit screen from CartActivity and refreshes the cart on result 1001. The getters read data,
 * so they need a setup call first.
 */
package com.dorrenia.wish.activity.cart.newcart.features.billing

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.analytics4.CheckoutTracking
import app.binding.OptionRowBinding
import app.cart.timer.CartContext
import app.popup.CartStateHolder
import app.sheet.BottomSheetActionDialog
import app.text2.getDimensionPixelSize
import app.text2.getLayoutInflater
import app.text2.getThemeColor
import app.text2.isVisible
import app.text2.setGone
import app.text2.setPaddingNullable
import app.text2.setVisible
import app.text2.setVisibleOrGone
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.cart.CartActivity
import com.dorrenia.wish.activity.cart.CartServiceFragment
import com.dorrenia.wish.activity.managepayments.AddEditPaymentsActivity
import com.dorrenia.wish.api.model.PartnerPayInFourType
import com.dorrenia.wish.api.model.PaymentMode
import com.dorrenia.wish.api.model.PaymentProcessor
import com.dorrenia.wish.api.model.WishCreditCardInfo
import com.dorrenia.wish.ui.activities.common.BaseActivity

class PaymentPreviewItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ConstraintLayout(context, attrs, defStyle) {
    private val binding = OptionRowBinding.inflate(getLayoutInflater(), this)

    private lateinit var data: PaymentPreviewItemData
    private var dialog: BottomSheetActionDialog? = null

    fun setSelectedState(selected: Boolean) {
        // The radio is visible only in modal mode, so outside the sheet this call changes nothing.
        // A select event is logged only when the row is being checked and a dialog was given.
        if (binding.radioButton.isVisible()) {
            binding.radioButton.isChecked = selected
            if (selected && this.dialog != null) {
                val contextDict = mutableMapOf(
                    "billing_index" to data.note,
                    "payment_type" to PaymentMode
                        .getPaymentModeFromPreference(data.paymentMode)
                        .value.toString(),
                )
                trackAction(CheckoutTracking.CartCheckoutAction.CLICK_SELECT, contextDict)
            }
        }
    }

    /** Checks or clears the radio as a preselection: unlike setSelectedState, nothing is logged. */
    fun markSelected(selected: Boolean) {
        binding.radioButton.isChecked = selected
    }

    /** A row whose radio is disabled (a highlighted row) cannot be chosen. */
    fun isDisabled(): Boolean = !binding.radioButton.isEnabled

    /**
     * This getter and the ones below read the lateinit data and throw if setup or setupCashApp has
     * not run.
     */
    fun getBnplType(): PartnerPayInFourType? {
        return data.payInFourType
    }

    fun getCardId(): String? {
        return data.creditCard?.id
    }

    fun isHighlighted(): Boolean {
        return data.highlighted
    }

    fun getPaymentMode(): String {
        return data.paymentMode
    }

    fun setup(
        data: PaymentPreviewItemData,
        showDivider: Boolean,
        dialog: BottomSheetActionDialog? = null,
        onEditClicked: ((String) -> Unit)? = null,
    ) {
        // The stored data and dialog are read later by setSelectedState and by the edit and add
        // click handlers.
        this.data = data
        this.dialog = dialog

        with(binding) {
            valueView.apply {
                requestLayout()
                invalidate()
                text = data.text
            }
            thumbView.setImageResource(data.resId)
            titleView.setText(R.string.edit)

            // In modal mode the edit link starts hidden and is shown again only for rows backed by
            // a card or marked enabled.
            if (dialog != null) {
                val padding = getDimensionPixelSize(R.dimen.eight_padding)
                this@PaymentPreviewItem.setPaddingNullable(padding, null, padding, null)
                titleView.setGone()

                if (data.creditCard != null) {
                    titleView.apply {
                        setText(R.string.edit)
                        setVisible()
                        setOnClickListener { openAddEditPayments(creditCard = data.creditCard, payment = null) }
                    }
                }
                // When a row has both a card and enabled set, this listener replaces the card one.
                // For example, a card row with enabled true calls onEditClicked(paymentMode)
                // instead of opening the card editor.
                if (data.enabled) {
                    titleView.apply {
                        setText(R.string.edit)
                        setVisible()
                        setOnClickListener { onEditClicked?.invoke(data.paymentMode) }
                    }
                }
            }
            val isInModal = dialog != null
            radioButton.setVisibleOrGone(isInModal)
            iconView.setVisibleOrGone(!isInModal)

            dividerView.setVisibleOrGone(showDivider)
            // A highlighted row gets a disabled radio and red text, so isDisabled returns true for
            // it.
            if (data.highlighted) {
                radioButton.isSelected = false
                radioButton.isEnabled = false
                valueView.setTextColor(getThemeColor(R.color.red))
            }
        }
    }

    fun setupCashApp(
        data: PaymentPreviewItemData,
        showDivider: Boolean,
        dialog: BottomSheetActionDialog? = null,
        onEditClicked: ((String) -> Unit)? = null,
        cartContext: CartContext? = null,
    ) {
        this.data = data
        this.dialog = dialog

        with(binding) {
            valueView.apply {
                requestLayout()
                invalidate()
                text = data.text
            }
            thumbView.setImageResource(data.resId)
            titleView.setText(R.string.edit)

            // The subtitle shows only when the selected mode string equals "PaymentModeCashApp"
            // and the cart has a banner spec. A null cartContext makes the comparison false, which
            // hides the subtitle.
            if (cartContext?.getSelectedPaymentMode() == "PaymentModeCashApp") {
                val bannerSpec = cartContext.getCart()?.cashAppSpec?.bannerSpec
                if (bannerSpec != null) {
                    // The banner's title text may be null, which leaves the subtitle visible but
                    // empty.
                    subtitleView.text = bannerSpec.titleSpecCashApp?.text
                    subtitleView.setVisibleOrGone(true)
                } else {
                    subtitleView.setVisibleOrGone(false)
                }
            } else {
                subtitleView.setVisibleOrGone(false)
            }

            // The modal branch is the same as in setup, including the enabled listener replacing
            // the card listener.
            if (dialog != null) {
                val padding = getDimensionPixelSize(R.dimen.eight_padding)
                this@PaymentPreviewItem.setPaddingNullable(padding, null, padding, null)
                titleView.setGone()

                if (data.creditCard != null) {
                    titleView.apply {
                        setText(R.string.edit)
                        setVisible()
                        setOnClickListener { openAddEditPayments(creditCard = data.creditCard, payment = null) }
                    }
                }
                if (data.enabled) {
                    titleView.apply {
                        setText(R.string.edit)
                        setVisible()
                        setOnClickListener { onEditClicked?.invoke(data.paymentMode) }
                    }
                }
            }
            val isInModal = dialog != null
            radioButton.setVisibleOrGone(isInModal)
            iconView.setVisibleOrGone(!isInModal)

            dividerView.setVisibleOrGone(showDivider)
            if (data.highlighted) {
                radioButton.isSelected = false
                radioButton.isEnabled = false
                valueView.setTextColor(getThemeColor(R.color.red))
            }
        }
    }

    /**
     * This path never assigns data, so the getters must not be called on an add-payment row.
     */
    fun setupForAddItem(dialog: BottomSheetActionDialog, paymentProcessor: PaymentProcessor) {
        this.dialog = dialog
        val iconWidth = getDimensionPixelSize(R.dimen.twenty_four_padding)
        val contentPadding = getDimensionPixelSize(R.dimen.twelve_padding)
        val paddingContent = getDimensionPixelSize(R.dimen.eight_padding)
        val textColor = getThemeColor(R.color.text_tertiary)
        setPaddingNullable(paddingContent, contentPadding, paddingContent, null)

        with(binding.thumbView) {
            // The thumbnail is narrowed to the twenty_four_padding width with wrapped height, and
            // its vertical padding centres the default payment icon.
            layoutParams = layoutParams.apply {
                width = iconWidth
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            val verticalPadding = getDimensionPixelSize(R.dimen.six_padding)
            setPaddingNullable(0, verticalPadding, 0, verticalPadding)
            setImageResource(R.drawable.icn_payment_default)
        }
        with(binding.valueView) {
            setText(R.string.wish_add_payments)
            setTextColor(textColor)
        }
        // A tap anywhere on the row starts the add flow for the given processor.
        binding.root.setOnClickListener { openAddEditPayments(creditCard = null, payment = paymentProcessor) }
    }

    private fun openAddEditPayments(creditCard: WishCreditCardInfo?, payment: PaymentProcessor?) {
        var intent: Intent? = null
        // Given a card, the row logs an edit event and builds an edit intent for it. Otherwise, a
        // processor makes it log an add event and build an intent requiring a full address. If
        // both are null, no intent is built.
        if (creditCard != null) {
            trackAction(CheckoutTracking.CartCheckoutAction.CLICK_EDIT,
                mapOf("payment_mode" to PaymentMode.getPaymentModeFromPreference(data.paymentMode).value.toString()))

            intent = AddEditPaymentsActivity.createIntentWithCreditCard(context, creditCard.paymentProcessor,
                creditCard, null)
        } else {
            payment?.let {
                trackAction(CheckoutTracking.CartCheckoutAction.CLICK_ADD_NEW_BILLING, null)
                intent = AddEditPaymentsActivity.createIntentRequiringFullAddress(context, it, true, null)
            }
        }

        // The screen is launched only when the context is a CartActivity; otherwise nothing
        // starts.
        intent?.let {
            (context as? CartActivity)?.let { activity ->
                activity.startActivityForResult(
                    it, activity.addResultCodeCallback(
                        object : BaseActivity.ActivityResultListener {
                            override fun onActivityResult(activity: BaseActivity, requestCode: Int, resultCode: Int, data: Intent?) {
                                // Only result code 1001 clears the shared cart state and forces a
                                // cart refresh; any other result is ignored.
                                if (resultCode == 1001) {
                                    CartStateHolder.clear()
                                    (activity.getServiceFragment() as CartServiceFragment).refreshCart(null, true)
                                }
                            }
                        },
                    ))
            }
        }
        // The sheet is dismissed even when no intent was built or launched.
        dialog?.dismiss()
    }

    /**
     * The event is dropped without error unless the context is a CartActivity whose service
     * fragment is a CartServiceFragment.
     */
    private fun trackAction(action: CheckoutTracking.CartCheckoutAction, extraInfo: Map<String, String>?) {
        (((context as? CartActivity)?.getServiceFragment()) as? CartServiceFragment)?.let {
            it.trackCheckoutAction(
                action,
                CheckoutTracking.CartCheckoutModule.BILLING_MODAL_MODULE,
                extraInfo,
            )
        }
    }
}

/*
 * Renders one Klarna payment choice in the cart billing section as a radio row, and a tap changes
 * the cart's effective payment mode. setup must run first: it binds the fragment, the cart context
 * and the option data, builds the analytics map and logs an impression. updateViews then compares
 * the shared cartContext.effectivePaymentMode with this option's mode to decide the checked state
 * and whether to show the subtitle or the logo. Selection lives in cartContext rather than in the
 * view, so every option view bound to the same context reads the same mode.
 */
package com.dorrenia.wish.activity.cart.newcart.features.billing

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.cart.timer.CartContext
import com.dorrenia.wish.activity.cart.CartFragment
import com.dorrenia.wish.api.model.PaymentMode
import app.binding.FilterOptionBinding
import app.text2.bindTextView
import app.text2.layoutInflater
import app.text2.setGoneAll
import app.text2.setVisible
import app.text2.setVisibleOrGone
import app.text2.toTextViewState
import app.analytics4.CheckoutTracking.CartCheckoutAction
import app.analytics4.CheckoutTracking.CartCheckoutModule

class KlarnaCheckoutPaymentOptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ConstraintLayout(context, attrs, defStyle) {
    lateinit var cartFragment: CartFragment
    lateinit var cartContext: CartContext
    /**
     * Assigned only by setup, and updateViews reads it, so calling updateViews before a completed
     * setup fails on the uninitialized property.
     */
    private lateinit var data: KlarnaPaymentOptionData
    private val binding: FilterOptionBinding = FilterOptionBinding.inflateInto(layoutInflater, this)
    /**
     * Analytics parameters built once in setup and reused for both the impression event and the
     * selection event.
     */
    private var extraInfo: Map<String, String> = mapOf()

    fun setup(
        data: KlarnaPaymentOptionData,
        cartFragment: CartFragment,
    ) {
        // With no cart context the method returns before anything is assigned or logged, so the
        // view stays unbound and no click listener is attached.
        this.cartContext = cartFragment.cartContext ?: return
        this.cartFragment = cartFragment
        this.data = data
        extraInfo =
            mapOf(
                "payment_mode" to
                    PaymentMode
                        .getPaymentModeFromPreference(cartContext.effectivePaymentMode)
                        .value
                        .toString(),
                "option_index" to data.index.toString(),
                "has_billing_saved" to "true",
                "is_paylater" to "false",
            )
        this.cartFragment.logCheckoutEvent(
            CartCheckoutAction.IMPRESS_MODULE,
            CartCheckoutModule.BILLING_SECTION_MODULE,
            extraInfo,
        )

        binding.root.setOnClickListener {
            val prevPaymentMode = cartContext.effectivePaymentMode
            // Tapping the option that is already selected does nothing; otherwise the current mode
            // is saved before it is overwritten with this option's mode.
            if (prevPaymentMode != data.paymentMode) {
                cartContext.saveEffectivePaymentMode(cartContext.effectivePaymentMode)
                cartContext.effectivePaymentMode = data.paymentMode
            }
        }
    }

    fun updateViews() {
        data.let { data ->
            data.text?.let {
                binding.priceText.text = it
            }
            val currentPaymentMode = cartContext.effectivePaymentMode
            // The row counts as selected whenever the shared mode equals this option's
            // paymentMode, so any option views with a different mode show unchecked.
            val isSelected = currentPaymentMode == data.paymentMode
            binding.radioButton.isChecked = isSelected

            val subtitleSpec = data.subtitleSpec
            // A subtitle takes the logo's place: the subtitle is visible only while the row is
            // selected, and the image, badge and icon views are hidden.
            if (subtitleSpec != null) {
                binding.networkImage.isVisible = false
                binding.subtitle.bindTextView(subtitleSpec.toTextViewState())
                binding.subtitle.setVisibleOrGone(isSelected)
                setGoneAll(
                    binding.flexLayout,
                    binding.badgeImage,
                    binding.imageView4,
                    binding.imageView1,
                    binding.imageView2,
                    binding.imageView3,
                )
            } else {
                binding.networkImage.isVisible = true
                // An image URL takes precedence over the resource id; if both are null, the image
                // view stays visible with whatever it already showed.
                data.imageUrl?.let { imageUrl ->
                    binding.networkImage.setImageUrl(imageUrl)
                } ?: data.resId?.let { resId ->
                    binding.networkImage.setImageResource(resId)
                }
                setGoneAll(
                    binding.subtitle,
                    binding.badgeImage,
                    binding.imageView4,
                    binding.imageView1,
                    binding.imageView2,
                    binding.imageView3,
                )
            }
            // Every updateViews call on a selected row logs a radio-option click, so repeated
            // refreshes log repeated events.
            if (isSelected) {
                cartFragment.logCheckoutEvent(
                    CartCheckoutAction.CLICK_BILLING_RADIO_OPTION,
                    CartCheckoutModule.BILLING_SECTION_MODULE,
                    // extraInfo is passed unchanged; the pair below is not added to it
                    extraInfo.apply {
                        "payment_mode" to PaymentMode.getPaymentModeFromPreference(currentPaymentMode).value.toString()
                    },
                )
            }
        }
    }
}

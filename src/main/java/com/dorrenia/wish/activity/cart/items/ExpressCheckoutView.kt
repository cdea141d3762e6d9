/*
 * Cart section that offers express checkout buttons for Google Pay and PayPal. setup must run
 * first: it keeps the fragment and, when the fragment has a cart context, walks the cart's express
 * checkout options, wiring a button and logging an impression for each supported mode. A click
 * hands work to the fragment, which supplies the activity and service fragment used to open the
 * billing flow for that channel and log a click event. Other modes are ignored.
 */
package com.dorrenia.wish.activity.cart.items

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import app.binding.ExpressCheckoutBinding
import app.cart.timer.CartContext
import app.text2.layoutInflater
import ui.extensions.show
import analytics.EventLogger
import com.dorrenia.wish.activity.cart.CartFragment
import com.dorrenia.wish.activity.cart.CartServiceFragment
import com.dorrenia.wish.activity.cart.billing.BillingOptions
import com.dorrenia.wish.api.model.ExpressCheckoutMode
import com.dorrenia.wish.api.model.PaymentProcessor
import com.dorrenia.wish.ui.activities.common.BaseActivity

class ExpressCheckoutView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = ExpressCheckoutBinding.inflate(layoutInflater, this)

    /**
     * Must be set by setup before either click handler runs, since both read it.
     */
    private lateinit var cartFragment: CartFragment
    private var cartContext: CartContext? = null

    fun setup(cartFragment: CartFragment) {
        this.cartFragment = cartFragment
        // Without a cart context no button is wired, though cartFragment has already been kept.
        val cartContext = cartFragment.cartContext ?: return
        this.cartContext = cartContext

        cartContext.cart?.getExpressCheckoutOptions()?.forEach { expressCheckoutMode ->
            when (expressCheckoutMode) {
                ExpressCheckoutMode.GOOGLE_PAY -> showGpayButton()
                // The PayPal path calls no show(), so the button's visibility comes from the
                // layout.
                ExpressCheckoutMode.EXPRESS_PAYPAL -> showPaypalButton()
                else -> {

                }
            }
        }
    }

    private fun showPaypalButton() {
        EventLogger.TrackingEvent.IMPRESSION_PAYPAL_CTA_CART_PAGE.send()
        binding.paypalButton.setOnClickListener(::onPaypalClick)
    }

    private fun showGpayButton() {
        binding.googlePayButton.show()
        EventLogger.TrackingEvent.IMPRESSION_GPAY_CTA_ADD_SHIPPING_ADDRESS_PAGE.send()
        binding.googlePayButton.setOnClickListener(::onGpayClick)
    }

    private fun onGpayClick(view: View) {
        // The clicked view is unused; the work runs inside runWithServiceFragment with the
        // activity and service fragment it passes in.
        cartFragment.runWithServiceFragment { baseActivity: BaseActivity, serviceFragment: CartServiceFragment ->
            startGooglePayCheckout(baseActivity, serviceFragment)
        }
    }

    private fun startGooglePayCheckout(activity: BaseActivity, serviceFragment: CartServiceFragment) {
        // The payment step opens in Google Pay, whose Next starts the Google Pay sheet.
        serviceFragment.showBillingView(true, BillingOptions.BillingChannel.GOOGLE_PAY)
        EventLogger.TrackingEvent.CLICK_GPAY_CTA_ADD_SHIPPING_ADDRESS_PAGE_NEW_USER.send()
    }

    private fun onPaypalClick(view: View) {
        cartFragment.runWithServiceFragment { baseActivity: BaseActivity, serviceFragment: CartServiceFragment ->
            startPaypalCheckout(baseActivity, serviceFragment)
        }
    }

    private fun startPaypalCheckout(activity: BaseActivity, serviceFragment: CartServiceFragment) {
        // Starts the PayPal channel directly with Braintree PayPal as the processor and the
        // express checkout flag in the bundle; the null and false arguments are passed as they
        // stand.
        serviceFragment.startBillingChannel(
            BillingOptions.BillingChannel.PAYPAL,
            bundleOf(
                "paramPaymentProcessor" to PaymentProcessor.BraintreePayPal.value,
                "is_express_checkout" to true
            ),
            null,
            false
        )
        EventLogger.TrackingEvent.CLICK_PAYPAL_CTA_CART_PAGE_NEW_USER.send()
    }

    companion object

}

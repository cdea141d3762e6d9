/*
 * Builds the cart's bottom checkout area from CartCheckoutBinding: summary rows, an order total
 * row, a title line, an MX-only total line, express checkout buttons and the checkout button.
 * setup(cartFragment) must run first with a non-null cartContext, because setCartPage and
 * setUpEmailText read the lateinit cartContext. Each setCartPage call then resets visibility for
 * the Cart or Review page from the cart, the shipping info and UserSession.
 */
package com.dorrenia.wish.activity.cart.newcart.features.cartbottom

import analytics.EventLogger
import app.binding.CartCheckoutBinding
import app.cart.timer.CartContext
import app.cart.view.CartPage
import app.text2.getLayoutInflater
import app.text2.setGone
import app.text2.setGoneAll
import app.text2.setVisible
import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import cart.summary.CartSummaryItemView
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.cart.CartFragment
import com.dorrenia.wish.activity.cart.items.ExpressCheckoutView
import session.UserSession

class CartBottomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    init {
        orientation = VERTICAL
    }

    private val binding: CartCheckoutBinding = CartCheckoutBinding.inflate(
        getLayoutInflater(),
        this
    )
    /** The cart's express checkout buttons (ExpressCheckoutView), on the cart page when the cart offers any. */
    private val expressCheckout = findViewById<ExpressCheckoutView>(R.id.express_checkout)!!
    /**
     * Set only by setup, and only when the fragment's cartContext is non-null; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var cartContext: CartContext
    private var cartFragment: CartFragment? = null

    /**
     * totalText is shown only for session country "MX" with null or empty required MX info;
     * otherwise it is hidden.
     */
    private fun updateMxVisibility() {
        if (UserSession.getInstance().getCountryCode() == "MX" && UserSession.getInstance().getRequiredMxInfo()
                .isNullOrEmpty()
        ) {
            binding.totalText.visibility = VISIBLE
        } else {
            binding.totalText.visibility = GONE
        }
    }

    fun setCartPage(cartPage: CartPage, buttonClickListener: OnClickListener?) {
        // Every call starts with both rows hidden. OrderTotalView.setup makes orderTotal visible
        // again, so the branches below show it either directly or by calling setup.
        setGoneAll(binding.orderTotal, binding.subtotalText)
        when (cartPage) {
            CartPage.Cart -> {
                if (cartContext.getCart()?.estimatedCartSummarySpec != null) {
                    // Clears the previous call's rows so summary items do not stack up, then adds
                    // one full-width CartSummaryItemView per spec; for example, three specs give
                    // three rows.
                    binding.contentLayout.removeAllViews()
                    for (summarySpec in cartContext.getCart()?.estimatedCartSummarySpec!!) {
                        val summaryItem = CartSummaryItemView(context)
                        summaryItem.layoutParams =
                            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                        summaryItem.setup(summarySpec)
                        binding.contentLayout.addView(summaryItem)
                    }
                    binding.orderTotal.setGone()
                    binding.contentLayout.setVisible()
                } else {
                    // With no summary spec, the single total row is shown even when
                    // cartItemCountSpec is null; that spec only supplies its text and impression
                    // event.
                    if (cartContext.getCart()?.cartItemCountSpec != null) {
                        val spec = cartContext.getCart()?.cartItemCountSpec!!
                        binding.orderTotal.setup(spec.cartOrderTotalKey, spec.cartOrderTotal)
                        EventLogger.trackEvent(spec.cartOrderTotalImpressionEventId)
                    }
                    binding.orderTotal.setVisible()
                    binding.contentLayout.setGone()
                    binding.titleText.setGone()
                }
            }

            CartPage.Review -> {
                binding.contentLayout.setGone()
                val order = cartContext.getOrderTotalItem()
                // The row stays hidden unless an order total item exists, because setup is the
                // only call that shows it here.
                order?.let {
                    binding.orderTotal.setup(
                        it.name,
                        it.getValueString(context).toString()
                    )
                }
                // For example, US with a session email hides the title, and a FR address always
                // hides it.
                if (cartContext.getShippingInfo()?.countryCode == "US" || cartContext.getShippingInfo()?.countryCode == "AR") {
                    if (!(cartContext.getShippingInfo()?.email.isNullOrEmpty())
                        || (!UserSession.getInstance().getUserEmail().isNullOrEmpty()
                                && UserSession.getInstance().getUserEmail() != null)
                    ) {
                        binding.titleText.setGone()
                    } else {
                        binding.titleText.setVisible()
                    }

                } else {
                    binding.titleText.setGone()
                }
            }
        }
        updateMxVisibility()
        expressCheckout.visibility =
            if (cartPage == CartPage.Cart && !cartContext.getCart()?.getExpressCheckoutOptions().isNullOrEmpty()) VISIBLE else GONE
        binding.cartCheckout.bindCartPage(cartPage, buttonClickListener)
    }

    /**
     * A non-empty shipping email hides the title before the country is checked; any page other
     * than Review hides it.
     */
    fun setUpEmailText(cartPage: CartPage) {
        if (CartPage.Review == cartPage) {
            if (!(cartContext.getShippingInfo()?.email.isNullOrEmpty())) {
                binding.titleText.setGone()
            } else if (cartContext.getShippingInfo()?.countryCode == "US" || cartContext.getShippingInfo()?.countryCode == "AR") {
                if (!(cartContext.getShippingInfo()?.email.isNullOrEmpty())
                    || (!UserSession.getInstance().getUserEmail().isNullOrEmpty()
                            && UserSession.getInstance().getUserEmail() != null)
                ) {
                    binding.titleText.setGone()
                } else {
                    binding.titleText.setVisible()
                }
            } else {
                binding.titleText.setGone()
            }
        } else {
            binding.titleText.setGone()
        }
    }

    fun setup(cartFragment: CartFragment) {
        this.cartFragment = cartFragment
        // With no cartContext this returns early, leaving cartContext unset and the checkout views
        // unbound.
        cartContext = cartFragment.cartContext ?: return
        binding.cartCheckout.setup(cartFragment)
        expressCheckout.setup(cartFragment)
        updateMxVisibility()
    }
}

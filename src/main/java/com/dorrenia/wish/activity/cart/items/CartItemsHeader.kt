package com.dorrenia.wish.activity.cart.items

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import app.cart.timer.CartContext
import app.text2.setGone
import app.text2.setVisible
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.cart.CartFragment
import com.dorrenia.wish.activity.cart.billing.InstallmentsBannerView
import com.dorrenia.wish.activity.cart.urgentinfobanner.UrgentInfoBannerView
import com.dorrenia.wish.api.model.InstallmentsLearnMoreInfo
import com.dorrenia.wish.ui.view.Resettable
import spans.Recyclable

/**
 * The top of the cart's item list: the cart's urgent notice and, when the cart can be paid in
 * installments, the installments banner whose "learn more" opens the plan's details.
 */
class CartItemsHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr), Recyclable, Resettable {
    private val urgentInfoBanner = UrgentInfoBannerView(context)
    private val installmentsBanner = InstallmentsBannerView(context)
    private var cartFragment: CartFragment? = null

    init {
        orientation = VERTICAL
        addView(urgentInfoBanner, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(installmentsBanner, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        reset()
    }

    fun setup(cartContext: CartContext, cartItemsView: CartItemsView) {
        cartFragment = cartItemsView.cartFragment
        bindCart(cartContext)
    }

    fun bindCart(cartContext: CartContext) {
        urgentInfoBanner.setup(cartContext.cart?.urgentInfoBannerSpec, UrgentInfoBannerView.BannerSource.CART)
        val fragment = cartFragment
        val minimum = cartContext.minInstallmentsText
        if (fragment != null && minimum != null && cartContext.isInstallmentsEnabled) {
            installmentsBanner.setupLearnMoreCartItemsView(
                fragment,
                context.getString(R.string.installments_above_minimum_text, minimum),
            )
            installmentsBanner.setVisible()
        } else {
            installmentsBanner.setGone()
        }
    }

    /** Opens the installments plan's details, once the banner's "learn more" has asked for them. */
    fun showLearnMore(modalSpec: InstallmentsLearnMoreInfo?) {
        modalSpec?.let { installmentsBanner.showLearnMoreDialog(it) }
    }

    override fun reset() {
        urgentInfoBanner.setGone()
        installmentsBanner.setGone()
    }
}

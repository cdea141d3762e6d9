/*
 * Binds a tappable row from a CartPromoV2AddSpec: the title and subtitle are set only when their
 * specs are non-null, and otherwise the layout's text stays. One rewards bottom sheet is created
 * per setup call, and tapping anywhere on the root opens it with the add-promo tracking event. An
 * Empty result refreshes the cart through the service fragment without clearing CartStateHolder.
 */
package com.dorrenia.wish.activity.cart.items

import analytics.EventLogger
import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.IconsRowBinding
import app.result.Outcome
import app.text2.bindTextView
import app.text2.getBaseActivity
import app.text2.getLayoutInflater
import app.text2.toTextViewState
import com.dorrenia.wish.activity.cart.CartFragment
import com.dorrenia.wish.activity.cart.CartServiceFragment
import com.dorrenia.wish.api.model.CartPromoV2AddSpec
import com.dorrenia.wish.ui.activities.common.BaseActivity
import com.dorrenia.wish.ui.activities.common.ServiceFragment
import com.dorrenia.wish.ui.views.incentives.rewards_bottom_sheet.RewardsBottomSheetDialogFragment

class CartItemsPromoV2AddView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated and attached to this view at construction.
     */
    private val binding: IconsRowBinding = IconsRowBinding.inflate(this.getLayoutInflater(), this, true)

    fun setup(spec: CartPromoV2AddSpec, cartFragment: CartFragment) {
        with(binding) {
            spec.titleTextSpec?.let {
                titleText.bindTextView(it.toTextViewState())
            }
            spec.subtitleTextSpec?.let {
                subtitleText.bindTextView(it.toTextViewState())
            }
            // This sheet instance is reused for every tap, and its results are observed for the
            // cart fragment's view lifecycle.
            val rewardsBottomSheetDialogFragment = RewardsBottomSheetDialogFragment()
            rewardsBottomSheetDialogFragment.results.observe(cartFragment.viewLifecycleOwner) { result ->
                when (result) {
                    Outcome.Empty -> {
                        // The service fragment is cast to CartServiceFragment, so any other
                        // ServiceFragment type would throw ClassCastException here.
                        cartFragment.runWithServiceFragment { _: BaseActivity, serviceFragment: ServiceFragment<*> -> (serviceFragment as CartServiceFragment).refreshCart(null, true) }
                    }
                }
            }
            // The whole root is the tap target, not just one child.
            root.setOnClickListener {
                rewardsBottomSheetDialogFragment.showSheet(this@CartItemsPromoV2AddView.getBaseActivity().supportFragmentManager,
                    EventLogger.TrackingEvent.CLICK_CART_ADD_PROMO_CODE)
            }
        }
    }
}

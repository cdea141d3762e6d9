/*
 * Binds an applied-promo row from a CartPromoV2EditSpec, setting the title, the subtitle text and
 * the action button label only when each spec is non-null. Only the button opens the rewards
 * bottom sheet, and it logs the edit-applied-promo event. When the sheet returns Empty, the cart
 * is refreshed through the service fragment, just as the add view does.
 */
package com.dorrenia.wish.activity.cart.items

import analytics.EventLogger
import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.InfoRowBinding
import app.result.Outcome
import app.text2.bindTextView
import app.text2.getBaseActivity
import app.text2.getLayoutInflater
import app.text2.toTextViewState
import com.dorrenia.wish.activity.cart.CartFragment
import com.dorrenia.wish.activity.cart.CartServiceFragment
import com.dorrenia.wish.api.model.CartPromoV2EditSpec
import com.dorrenia.wish.ui.activities.common.BaseActivity
import com.dorrenia.wish.ui.activities.common.ServiceFragment
import com.dorrenia.wish.ui.views.incentives.rewards_bottom_sheet.RewardsBottomSheetDialogFragment

class CartItemsPromoV2EditView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated and attached to this view at construction.
     */
    private val binding: InfoRowBinding = InfoRowBinding.inflate(this.getLayoutInflater(), this, true)

    fun setup(spec: CartPromoV2EditSpec, cartFragment: CartFragment) {
        with(binding) {
            spec.titleTextSpec?.let {
                title.bindTextView(it.toTextViewState())
            }
            spec.subtitleTextSpec?.let {
                text.bindTextView(it.toTextViewState())
            }
            // Without an action spec the button keeps its layout text but still opens the sheet.
            spec.actionButtonTextSpec?.let {
                button.bindTextView(it.toTextViewState())
            }

            // setup creates one sheet and reuses it for every button tap, and its results are
            // observed for the cart fragment's view lifecycle.
            val rewardsBottomSheetDialogFragment = RewardsBottomSheetDialogFragment()
            rewardsBottomSheetDialogFragment.results.observe(cartFragment.viewLifecycleOwner) { result ->
                when (result) {
                    Outcome.Empty -> {
                        // The cast throws ClassCastException if the service fragment is not a
                        // CartServiceFragment, and CartStateHolder is not cleared before the
                        // refresh.
                        cartFragment.runWithServiceFragment { _: BaseActivity, serviceFragment: ServiceFragment<*> -> (serviceFragment as CartServiceFragment).refreshCart(null, true) }
                    }
                }
            }
            // Only the button is clickable, unlike the add view, where the whole root is.
            button.setOnClickListener {
                rewardsBottomSheetDialogFragment.showSheet(this@CartItemsPromoV2EditView.getBaseActivity().supportFragmentManager,
                    EventLogger.TrackingEvent.CLICK_CART_EDIT_APPLIED_PROMO)
            }
        }
    }
}

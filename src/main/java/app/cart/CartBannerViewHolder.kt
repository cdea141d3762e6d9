/*
 * Builds a cart banner row by creating child views at bind time and appending them to one
 * container. bindModel clears the container, then adds the iconed banners, the progress view, the
 * action button and the promo text, in that order, leaving out each null part. The button opens a
 * deeplink or runs the activity's default action. The promo text opens a rewards sheet, and an
 * Empty result from that sheet refreshes the cart through the service fragment. setCartFragment
 * must run before any bind that has promo text.
 */
package app.cart

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.binding.FrameLinearBinding
import app.cart.view.BaseViewHolder
import app.featurelink.Deeplink
import app.featurelink.DeeplinkNavigator
import app.popup.CartStateHolder
import app.result.Outcome
import session.UserSession
import app.text2.bindTextView
import app.text2.findBaseActivity
import app.text2.getBaseActivity
import app.text2.getDimensionPixelSize
import app.text2.getThemeDrawable
import app.text2.toTextViewState
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.cart.CartFragment
import com.dorrenia.wish.activity.cart.CartServiceFragment
import com.dorrenia.wish.api.model.WishTextViewSpec
import com.dorrenia.wish.dialog.payments.IconedBannerView
import com.dorrenia.wish.ui.view.InfoProgressView
import com.dorrenia.wish.ui.activities.common.BaseActivity
import com.dorrenia.wish.ui.views.incentives.rewards_bottom_sheet.RewardsBottomSheetDialogFragment

class CartBannerViewHolder(view: View) : BaseViewHolder(view) {
    private val binding = FrameLinearBinding.bind(view)
    /**
     * Set only through setCartFragment. Reading it before that throws
     * UninitializedPropertyAccessException, both in the promo path and in withCartServiceFragment.
     */
    private lateinit var cartFragment: CartFragment

    fun bindModel(model: CartBannerModel) {
        // Clearing first stops repeated binds from stacking children left over from an earlier
        // model.
        binding.contentLayout.removeAllViews()

        val context = binding.root.context

        // A null or empty list adds nothing. Otherwise each spec gets its own view, in list order.
        model.iconedBannerSpecs?.forEach { spec ->
            val bannerView = IconedBannerView(context).apply { bindDefaults(spec) }
            binding.contentLayout.addView(bannerView)
        }

        model.infoProgressSpec?.let { spec ->
            val progressView = InfoProgressView(context).apply { setup(spec) }
            binding.contentLayout.addView(progressView)
        }

        model.buttonSpec?.let { spec ->
            val width = view.getDimensionPixelSize(R.dimen.base_button_height)
            val height = view.getDimensionPixelSize(R.dimen.toast_height)
            val layoutParams = LinearLayout.LayoutParams(width, height).apply {
                gravity = Gravity.CENTER
            }
            val textView = TextView(context).apply {
                setLayoutParams(layoutParams)
                this.bindTextView(spec.toTextViewState())
                setOnClickListener { view -> onBannerClick(this, spec, view) }
            }
            binding.contentLayout.addView(textView)
        }

        model.promoTextSpec?.let { spec ->
            val sheetFragment = RewardsBottomSheetDialogFragment()
            sheetFragment.results.observe(cartFragment.getViewLifecycleOwner()) { result ->
                handleCartAction(result)
            }

            val layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            val textView = TextView(context).apply {
                setLayoutParams(layoutParams)
                val leftDrawable = binding.root.getThemeDrawable(R.drawable.credit_card)
                val rightDrawable = binding.root.getThemeDrawable(R.drawable.credibility_chevron_right_icon_red)
                // The drawables are applied only when both resolve. If either is missing, the text
                // gets no icons at all.
                if (leftDrawable != null && rightDrawable != null) {
                    setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, rightDrawable, null)
                }
                this.bindTextView(spec.toTextViewState())
                setCompoundDrawablePadding(this.getDimensionPixelSize(R.dimen.ten_padding))
                setBackground(this.getThemeDrawable(R.drawable.round_rect_white))
                setOnClickListener { view -> openRewardsSheet(sheetFragment, this, view) }
            }
            binding.contentLayout.addView(textView)
        }
    }

    fun setCartFragment(cartFragment: CartFragment) {
        this.cartFragment = cartFragment
    }

    private fun onBannerClick(textView: TextView, spec: WishTextViewSpec, view: View) {
        // If no base activity is found, the click does nothing.
        val activity = findBaseActivity(textView) ?: return
        // When deeplinks are enabled and the spec has a deeplink, the click navigates there.
        // Otherwise it falls back to performDefaultAction.
        if (UserSession.getInstance().isDeeplinkEnabled()) {
            spec.deeplink?.let { deeplink ->
                DeeplinkNavigator.navigate(activity, Deeplink(deeplink))
            } ?: activity.performDefaultAction()
        } else {
            activity.performDefaultAction()
        }
    }

    private fun handleCartAction(outcome: Outcome) {
        // Only Outcome.Empty triggers any work. Any other outcome passes through with no action.
        when (outcome) {
            Outcome.Empty -> withCartServiceFragment { serviceFragment ->
                refreshCartService(serviceFragment)
            }
        }
    }

    private fun refreshCartService(cartServiceFragment: CartServiceFragment) {
        // The held cart state is cleared before refreshCart is called.
        CartStateHolder.clear()
        cartServiceFragment.refreshCart(null, true)
    }

    private fun openRewardsSheet(
        fragment: RewardsBottomSheetDialogFragment,
        textView: TextView,
        view: View
    ) {
        // Unlike the nullable lookup in onBannerClick, this uses getBaseActivity, and the sheet is
        // shown on that activity's fragment manager.
        val fragmentManager = textView.getBaseActivity().supportFragmentManager
        fragment.showSheet(fragmentManager)
    }

    private fun withCartServiceFragment(callback: (CartServiceFragment) -> Unit) {
        // The activity argument is discarded. The callback runs only when runWithServiceFragment
        // invokes this lambda.
        cartFragment.runWithServiceFragment { baseActivity: BaseActivity, fragment: CartServiceFragment ->
            callback(fragment)
        }
    }
}

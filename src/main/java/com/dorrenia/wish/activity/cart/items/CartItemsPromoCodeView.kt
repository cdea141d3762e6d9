/*
 * Builds the cart's promo-code row: a read-only field that passes entry on to the cart service
 * fragment, an apply label that submits whatever text the field holds, an optional subtitle that
 * opens a rewards bottom sheet, and a container of applied codes. setup must run before anything
 * else, because it stores the cart fragment that configureViews and the click handlers read. Every
 * cart action goes through withCartServiceFragment, which runs a block against the
 * CartServiceFragment that the cart fragment supplies. When the rewards sheet reports Empty, the
 * held cart state is cleared and the cart is refreshed.
 */
package com.dorrenia.wish.activity.cart.items

import analytics.EventLogger
import android.content.Context
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import app.analytics4.CheckoutTracking
import app.binding.LoginFormBinding3
import app.cart.promo.CartPromoCodeView
import app.device.SpannableBuilder
import app.fonts.DrawableUtil
import app.popup.CartStateHolder
import app.result.Outcome
import app.text2.getBaseActivity
import app.text2.getDimensionPixelSize
import app.text2.getLayoutInflater
import app.text2.getStringRes
import app.text2.getThemeColor
import app.text2.getThemeDrawable
import app.text2.setAllCapsFilter
import app.text2.setGone
import app.text2.setMarginsNullable
import app.text2.setTextOrHide
import app.text2.setTextSizeRes
import app.text2.setVisible
import app.text2.setVisibleOrGone
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.cart.CartFragment
import com.dorrenia.wish.activity.cart.CartServiceFragment
import com.dorrenia.wish.api.model.AppliedPromoCodeSpec
import com.dorrenia.wish.api.model.WishTextViewSpec
import com.dorrenia.wish.ui.activities.common.BaseActivity
import com.dorrenia.wish.ui.views.incentives.rewards_bottom_sheet.RewardsBottomSheetDialogFragment
import config.ExperimentDataCenter

class CartItemsPromoCodeView
@JvmOverloads
constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    // Inflated once at construction with this view as parent, and every child below is reached
    // through it.
    private val binding: LoginFormBinding3 = LoginFormBinding3.inflate(this.getLayoutInflater(), this)
    // Assigned only in setup, so reading it before setup throws
    // UninitializedPropertyAccessException.
    private lateinit var cartFragment: CartFragment

    // isNewCart picks between two styles for the field and the label, and it also gates the
    // subtitle.
    private fun configureViews(isNewCart: Boolean) {
        val binding = binding
        with(binding.editText) {
            setAllCapsFilter()
            if (isNewCart) {
                background = getThemeDrawable(R.drawable.promo_edit_text_background_new)
                setTextSizeRes(R.dimen.text_size_sixteen)
            }
            // The field is never typed into here: focus and long press are off, and a tap goes to
            // openPromoEntry on the service fragment instead.
            isFocusable = false
            // The gift-card hint replaces the layout's hint only when that experiment is on.
            if (ExperimentDataCenter.getInstance().isGiftCardsEnabled) {
                setHint(R.string.cart_promo_or_redeem_code_hint)
            }
            setOnClickListener { openPromoEntry() }
            isLongClickable = false
        }

        with(binding.label) {
            if (isNewCart) {
                setMarginsNullable(
                    this.getDimensionPixelSize(R.dimen.twelve_padding), 0, 0, 0
                )
                background = getThemeDrawable(R.drawable.rounded_rectangle_mint)
                setTextColor(this.getThemeColor(R.color.wish_mint))
            } else {
                setMarginsNullable(
                    this.getDimensionPixelSize(R.dimen.four_padding), 0, 0, 0
                )
                setPadding(
                    this.getDimensionPixelSize(R.dimen.sixteen_padding),
                    this.getDimensionPixelSize(R.dimen.ten_padding),
                    this.getDimensionPixelSize(R.dimen.sixteen_padding),
                    this.getDimensionPixelSize(R.dimen.ten_padding)
                )
                background = getThemeDrawable(R.drawable.rounded_gray_4_fill)
                setTextColor(this.getThemeColor(R.color.gray2))
                // Highlights the label while it is pressed; the click itself is left to the click listener
                setOnTouchListener { _, event ->
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            setTextColor(this.getThemeColor(R.color.light_pink))
                        }
                        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                            setTextColor(this.getThemeColor(R.color.gray2))
                        }
                    }
                    false
                }
            }

            // This runs in both styles and submits the field's current text.
            setOnClickListener { onApplyPromoClicked() }
        }

        val subtitleView = binding.subtitleText
        val isDisplayingRewardsViewButton = ExperimentDataCenter.getInstance().isCartSplitActive
        // The subtitle shows only when both conditions hold, so a new cart with the cart-split
        // flag off keeps it gone.
        subtitleView.setVisibleOrGone(isNewCart && isDisplayingRewardsViewButton)
        val image = subtitleView.getThemeDrawable(R.drawable.arrow_right_pink)
        // If the theme has no arrow drawable, the subtitle keeps whatever text the layout gave it.
        image?.let {
            DrawableUtil.sizeToLineHeight(it, subtitleView)
            val imageSpan = ImageSpan(it)
            val base = subtitleView.getStringRes(R.string.cart_rewards_view_coupons)
            // The text is built as the base string, a space, and a second space wrapped in the
            // image span, so the arrow is drawn after the text.
            val spannableBuilder = SpannableBuilder()
                .appendText(base)
                .appendText(" ")
                .beginSpan(imageSpan)
                .appendText(" ")
                .endSpan()
            subtitleView.text = spannableBuilder.build()
        }

        // Each configureViews call creates one sheet, which every subtitle tap then reuses, and
        // its results are observed for as long as the fragment's view lifecycle lasts.
        val rewardsBottomSheetDialogFragment = RewardsBottomSheetDialogFragment()
        rewardsBottomSheetDialogFragment.results.observe(cartFragment.viewLifecycleOwner) { result ->
            handlePromoCodeResult(result)
        }
        subtitleView.setOnClickListener {
            // The tap is logged before the sheet is shown.
            cartFragment.logCartAction(
                CheckoutTracking.CartCheckoutAction.CLICK_VIEW_AVAILABLE_COUPONS,
                CheckoutTracking.CartCheckoutModule.ORDER_SUMMARY_MODULE,
                null
            )
            rewardsBottomSheetDialogFragment.showSheet(subtitleView.getBaseActivity().supportFragmentManager,
                EventLogger.TrackingEvent.CLICK_CART_ADD_PROMO_CODE)
        }
    }

    private fun handlePromoCodeResult(result: Outcome): Unit = when (result) {
        Outcome.Empty -> {
            withCartServiceFragment {
                // The held cart state is cleared before refreshCart(null, true) runs.
                CartStateHolder.clear()
                refreshCart(null, true)
            }
        }
    }

    private fun onApplyPromoClicked() {
        // A null text becomes an empty string, and an empty string sends nothing, so the label
        // does nothing until the field holds text.
        val promoCodeString = binding.editText.text?.toString() ?: ""
        if (promoCodeString.isNotEmpty()) {
            withCartServiceFragment { applyPromoCode(promoCodeString, false) }
        }
    }

    private fun openPromoEntry() {
        withCartServiceFragment { openPromoEntry() }
    }

    fun setPromoCodeMessage(message: String?) {
        setTextOrHide(binding.promoCodeMessage, message)
    }

    // The block runs with the CartServiceFragment as its receiver, and the activity argument is
    // ignored.
    private fun withCartServiceFragment(callback: CartServiceFragment.() -> Unit) {
        cartFragment.runWithServiceFragment { _: BaseActivity, serviceFragment: CartServiceFragment ->
            serviceFragment.callback()
        }
    }

    fun setup(
        fragment: CartFragment,
        isNewCart: Boolean
    ) {
        // The fragment must be stored before configureViews, since configureViews reads it when it
        // observes results and logs actions.
        cartFragment = fragment
        configureViews(isNewCart)
    }

    // Returns the mapped list when codes are present, otherwise Unit
    fun setAppliedPromoCodes(
        promoCodesApplied: List<AppliedPromoCodeSpec?>?,
        promoCodesRemoveButtonTextSpec: WishTextViewSpec?
    ): Any = with(binding.linearLayout) {
        // Old rows are cleared on every call, so binding again does not duplicate codes.
        removeAllViews()
        // A null list hides the container, but an empty list only empties it and leaves its
        // visibility unchanged.
        if (promoCodesApplied == null) {
            setGone()
        } else {
            // A row is added for a code, including a null entry, only when the remove-button spec
            // is non-null, yet setVisible runs for every element, so any non-empty list makes the
            // container visible.
            promoCodesApplied.map { promoCode ->
                if (promoCodesRemoveButtonTextSpec != null) {
                    val cartPromoCodeView = CartPromoCodeView(context)
                    cartPromoCodeView.setup(cartFragment)
                    cartPromoCodeView.bind(promoCode, promoCodesRemoveButtonTextSpec)
                    addView(cartPromoCodeView)
                }
                setVisible()
            }
        }
    }
}

/*
 * Bottom-anchored dialog where the user types a promo code, sends it to the cart service and sees
 * the returned message. createContentView reads the new-cart flag from the arguments that create
 * stores, inflates the binding and styles the apply button and input by that flag. A non-empty
 * code on click shows the progress view (binding.layout) and goes to
 * CartServiceFragment.applyPromoCode. The result comes back through the PromoCodeListener
 * callbacks, which hide the progress view, show the message in binding.text and log a success or
 * failure action. After an error, the next edit of the input hides the message again.
 */
package com.dorrenia.wish.dialog.promocode

import analytics.EventLogger
import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import callbacks.PromoCodeListener
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.cart.CartServiceFragment
import com.dorrenia.wish.dialog.BaseDialogFragment
import com.dorrenia.wish.ui.activities.common.BaseActivity
import config.ExperimentDataCenter
import app.binding.LoginFormBinding2
import app.text2.getDimensionPixelSize
import app.text2.getThemeColor
import app.text2.getThemeDrawable
import app.text2.setAllCapsFilter
import app.text2.setGone
import app.text2.setTextSizeRes
import app.text2.setVisible
import app.analytics4.CheckoutTracking.CartCheckoutAction
import app.analytics4.CheckoutTracking.CartCheckoutModule
import app.fonts.KeyboardUtil
import app.fonts.ScreenUtils

class PromoCodeDialogFragment<A : BaseActivity> : BaseDialogFragment<A>(), PromoCodeListener {
    private var binding: LoginFormBinding2? = null

    /**
     * Set only after an error message is shown; the input's text watcher clears it and hides the
     * message on the next edit.
     */
    private var hasError = false
    private var isNewCart = false

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Must be read before setupApplyButton and setupPromoCodeInput, which branch on it;
        // without arguments (fragment not built through create) it falls back to false.
        isNewCart = arguments?.getBoolean("ArgumentIsNewCart", false) ?: false
        val binding = LoginFormBinding2.inflate(LayoutInflater.from(context), container, false).apply {
            if (ExperimentDataCenter.getInstance().isGiftCardsEnabled) {
                input.setHint(R.string.promo_code_input_hint_gift_cards)
            }
            setupApplyButton(this)
            setupPromoCodeInput(this)
        }
        this.binding = binding
        return binding.root
    }

    // The dialog can't be dismissed while a promo code is being applied
    override fun isCancelable(): Boolean {
        // A null binding, before inflation, counts as GONE, so the dialog is cancelable then.
        return (binding?.layout?.visibility ?: View.GONE) != View.VISIBLE
    }

    override fun getContentWidth(): Int {
        return ScreenUtils.getScreenWidth(context)
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun shouldAdjustResize(): Boolean {
        return true
    }

    override fun onResume() {
        super.onResume()
        // Posted so the keyboard request runs after the input is attached and laid out, not during
        // resume.
        binding?.input?.post { showKeyboard() }
    }

    private fun showPromoResult(text: String, isError: Boolean) {
        binding?.layout.setGone()
        binding?.text?.run {
            setTextColor(
                if (isError) {
                    // In the error case the input field is also put into its error state before
                    // the red sale color is chosen for the message.
                    binding?.input?.setError()
                    getThemeColor(R.color.dd_sale_primary)
                } else {
                    getThemeColor(R.color.black)
                }
            )
            this.text = text
            setVisible()
        }
        // The logged promo_code is whatever the input holds at this moment.
        logCartAction(if (isError) CartCheckoutAction.IMPRESS_APPLY_PROMO_FAILURE else CartCheckoutAction.IMPRESS_APPLY_PROMO_SUCCESS)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupApplyButton(binding: LoginFormBinding2) {
        // New-cart style gets a themed background and white text with no touch feedback; the other
        // style gets small padding, a green rounded button and a touch listener that grays the
        // text while pressed. The click listener is set in both cases.
        if (isNewCart) {
            binding.label.apply {
                background = getThemeDrawable(R.drawable.bulleted_error_view_btn_background)
                setTextColor(getThemeColor(R.color.white))
            }
        } else {
            val paddingHorizontalPx = binding.label.getDimensionPixelSize(R.dimen.button_horizontal_padding_small)
            val paddingVerticalPx = binding.label.getDimensionPixelSize(R.dimen.button_vertical_padding_small)
            binding.label.apply {
                setPadding(paddingHorizontalPx, paddingVerticalPx, paddingHorizontalPx, paddingVerticalPx)
                background = getThemeDrawable(R.drawable.wish_color_button_round_rect)
                setTextColor(getThemeColor(R.color.wish_green_text))
                setOnTouchListener { v, event -> onApplyTouch(binding, v, event) }
            }
        }
        binding.label.setOnClickListener { onApplyClick(binding, it) }
    }

    private fun setupPromoCodeInput(binding: LoginFormBinding2) {
        if (isNewCart) {
            binding.input.apply {
                background = getThemeDrawable(R.drawable.ccn_text_field_bg)
                setTextSizeRes(R.dimen.medium_text_size)
            }
        }
        binding.input.setAllCapsFilter()
        binding.input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Only the first edit after an error does work; later edits find hasError false
                // and skip.
                if (hasError) {
                    hasError = false
                    binding.text.setGone()
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    private fun showKeyboard() {
        KeyboardUtil.showKeyboard(binding!!.input)
    }

    private fun onApplyClick(binding: LoginFormBinding2, v: View) {
        // An empty input does nothing: no logging, no request, no progress view.
        val code = binding.input.text?.toString() ?: ""
        if (code.isNotEmpty()) {
            logCartAction(CartCheckoutAction.IMPRESS_APPLY_PROMO)
            EventLogger.TrackingEvent.CLICK_CART_ADD_PROMO_CODE.send()
            runWithActivityAndService<BaseActivity, CartServiceFragment> { activity, fragment ->
                applyPromoCode(
                    binding,
                    code,
                    activity,
                    fragment
                )
            }
        }
    }

    private fun applyPromoCode(
        binding: LoginFormBinding2,
        code: String,
        activity: BaseActivity,
        cartServiceFragment: CartServiceFragment
    ) {
        // The progress view stays visible, keeping the dialog uncancelable, until a listener
        // callback reaches showPromoResult and hides it.
        binding.layout.setVisible()
        cartServiceFragment.applyPromoCode(code, false)
    }

    /**
     * Returns false so the touch still reaches the view's own handling and the click listener
     * fires. DOWN grays the text, UP and CANCEL restore green, and any other action such as MOVE
     * leaves the color unchanged.
     */
    private fun onApplyTouch(binding: LoginFormBinding2, v: View, event: MotionEvent): Boolean {
        val textColor = when (event.action) {
            MotionEvent.ACTION_DOWN -> R.color.light_gray
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> R.color.wish_green_text
            else -> null
        }
        textColor?.let { binding.label.setTextColor(ContextCompat.getColor(requireContext(), it)) }
        return false
    }

    override fun onPromoCodeApplied(promoCode: String, promoCodeMessage: String) {
        showPromoResult(promoCodeMessage, false)
    }

    override fun onPromoCodeError(errorMessage: String) {
        showPromoResult(errorMessage, true)
        // Set after the message is shown so the text watcher hides it as soon as the user edits
        // the code.
        hasError = true
    }

    private fun logCartAction(action: CartCheckoutAction) {
        runWithActivityAndService<BaseActivity, CartServiceFragment> { activity, fragment ->
            sendOrderSummaryAction(action, activity, fragment)
        }
    }

    private fun sendOrderSummaryAction(
        action: CartCheckoutAction,
        activity: BaseActivity,
        cartServiceFragment: CartServiceFragment
    ) {
        cartServiceFragment.logCheckoutAction(action, CartCheckoutModule.ORDER_SUMMARY_MODULE, mapOf(
          "promo_code" to binding?.input?.text.toString()
        ))
    }

    companion object {
        @JvmStatic
        fun <A : BaseActivity> create(isNewCart: Boolean): PromoCodeDialogFragment<A> {
            // The impression is sent on every create call, before the fragment is shown.
            EventLogger.TrackingEvent.IMPRESSION_PROMO_CODE_DIALOG.send()
            return PromoCodeDialogFragment<A>().apply {
                arguments = Bundle().apply {
                    putBoolean("ArgumentIsNewCart", isNewCart)
                }
            }
        }
    }
}

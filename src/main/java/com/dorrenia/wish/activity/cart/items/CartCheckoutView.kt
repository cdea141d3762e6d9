/*
 * Shows the one checkout control under the cart. Depending on the page and the payment mode, that
 * control is a text button, a Google Pay frame, a pay-in-four icon or a slide-to-confirm slider,
 * and each one asks the cart fragment to start checkout with a source label. setup must run first,
 * because every other method reads the lateinit cartContext and cartFragment. updateCheckoutButton
 * and bindCartPage both hide and re-enable all five views, then show only the control for the
 * current case, then disable it if the cart context blocks checkout. Each button path logs an
 * impression using impressParams, which bindCartPage rebuilds.
 */
package com.dorrenia.wish.activity.cart.items

import android.content.Context
import android.util.AttributeSet
import android.view.View
import analytics.EventLogger.TrackingEvent
import androidx.constraintlayout.widget.ConstraintLayout
import app.analytics4.CheckoutTracking.CartCheckoutAction
import app.binding.SliderBinding
import app.cart.timer.CartContext
import app.cart.timer.CartContext.PaymentCategory
import app.cart.view.CartPage
import app.checkout.payment.CheckoutAction.ButtonConfig.ButtonStyle
import app.text2.findBaseActivity
import app.text2.getLayoutInflater
import app.text2.getStringRes
import app.text2.getThemeColor
import app.text2.setGoneAll
import app.text2.setVisible
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.cart.CartFragment
import com.dorrenia.wish.activity.cart.CartServiceFragment
import com.dorrenia.wish.api.model.PartnerPayInFourType
import com.dorrenia.wish.api.model.PaymentMode
import com.dorrenia.wish.ui.activities.common.BaseActivity
import com.dorrenia.wish.ui.activities.common.getColorResource
import com.dorrenia.wish.ui.activities.common.getDrawableResource
import com.dorrenia.wish.ui.button.SliderButton
import login.LoginNavigation
import session.UserSession

/**
 * The checkout view shown on the Cart page
 */
class CartCheckoutView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * The binding is inflated in a property initializer declared above the init block, so the
     * views exist before init styles them.
     */
    private val binding = SliderBinding.inflate(getLayoutInflater(), this)

    /**
     * Only setup assigns these two properties. Reading either one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var cartContext: CartContext
    private lateinit var cartFragment: CartFragment

    /**
     * This stays null until bindCartPage runs, so updateCheckoutButton called before any bind
     * passes null to trackImpression.
     */
    private var impressParams: Map<String, String>? = null

    /**
     * This runs after the chosen control is set up, so the control stays visible but inert. It
     * also shows the divider, which resetCheckoutViews hides.
     */
    private fun disableCheckoutViews() {
        binding.text.isEnabled = false
        binding.frame.isEnabled = false
        binding.closeButton.isEnabled = false
        binding.slider.disable()
        binding.divider.setVisible()
    }

    /**
     * Re-enabling the views here stops a previous disableCheckoutViews from carrying over into the
     * next binding. All five views start hidden, and each setup path shows only its own.
     */
    private fun resetCheckoutViews() {
        setGoneAll(binding.frame, binding.text, binding.slider, binding.closeButton, binding.divider)
        binding.text.isEnabled = true
        binding.frame.isEnabled = true
        binding.closeButton.isEnabled = true
        binding.slider.isEnabled = true
    }

    /**
     * Called once from init to give the slider its fixed colours and drawables.
     */
    private fun styleSlider(slider: SliderButton) {
        slider.context.apply {
            slider.setSliderBackgroundDrawable(getDrawableResource(R.drawable.slider_background))
            slider.setSlideTextAndIconColor(getColorResource(R.color.button_text))
            slider.setSwitchViewBackground(getDrawableResource(R.drawable.slider_arrow_background))
            slider.setSliderButtonSliderImageColor(getColorResource(R.color.main_background))
        }
    }

    /**
     * reset comes before the text is set, so a slider left at its end after an earlier slide
     * starts over. The label comes from the checkout action's button config.
     */
    private fun setupSliderButton() {
        binding.slider.apply {
            setSlideListener(this@CartCheckoutView::onSliderSlide)
            reset()
            setSlideSuccessMessageString(getStringRes(R.string.cart_checkout_success_message))
            setSlideText(cartContext.checkoutAction.buttonConfig.buttonText)
            setVisible()
        }
    }

    private fun setupPayInFourButton() {
        binding.text.apply {
            // plus returns a new map with is_paylater replaced, so {payment_mode,
            // has_billing_saved, is_paylater=false} becomes the same map with is_paylater=true. A
            // null map stays null. The change lasts until the next bindCartPage.
            impressParams = impressParams?.plus("is_paylater" to "true")
            cartFragment.trackImpression(
                CartCheckoutAction.IMPRESS_MODULE,
                impressParams,
            )
            // Any partner type other than the three listed falls back to the generic card label.
            val stringId = when (PartnerPayInFourType.get()) {
                PartnerPayInFourType.PayPal -> R.string.pay_with_paypal
                PartnerPayInFourType.Afterpay -> R.string.pay_with_afterpay
                PartnerPayInFourType.Clearpay -> R.string.pay_with_clearpay
                else -> R.string.pay_with_card
            }
            setText(stringId)
            setBackgroundResource(R.drawable.parent_button_background)
            setTextColor(getThemeColor(R.color.button_text))
            setOnClickListener(this@CartCheckoutView::onPayInFourClick)
            setVisible()
        }
    }

    private fun setupPayPalButton() {
        binding.text.apply {
            // With PayPal enabled, or with PayPal-only checkout, this becomes a place-order button
            // that takes the default click path. setupDefaultButton logs its own impression, so
            // the early return stops a second impression from being logged.
            if (cartContext.isPayPalEnabled || cartContext.isPayPalCheckoutOnly) {
                setText(R.string.place_order)
                setupDefaultButton()
                return
            }
            cartFragment.trackImpression(
                CartCheckoutAction.IMPRESS_MODULE,
                impressParams,
            )
            setText(R.string.pay_with_paypal)
            setBackgroundResource(R.drawable.parent_button_background)
            setTextColor(getThemeColor(R.color.button_text))
            setOnClickListener(this@CartCheckoutView::onPayPalClick)
            setVisible()
        }
    }

    private fun setupCashAppButton() {
        binding.text.apply {
            cartFragment.trackImpression(
                CartCheckoutAction.IMPRESS_MODULE,
                impressParams,
            )
            setText(R.string.pay_with_cashapp)
            setBackgroundResource(R.drawable.parent_button_background)
            setTextColor(getThemeColor(R.color.button_text))
            setOnClickListener(this@CartCheckoutView::onCashAppClick)
            setVisible()
        }
    }

    private fun setupKlarnaButton() {
        binding.text.apply {
            cartFragment.trackImpression(
                CartCheckoutAction.IMPRESS_MODULE,
                impressParams,
            )
            // For Klarna tokenization with Klarna enabled, only the label changes, and the outline
            // background set in bindCartPage stays. Both Klarna modes still route clicks to
            // onKlarnaClick.
            if (cartContext.isKlarnaEnabled && cartContext.paymentMode == "PaymentModeKlarnaTokenization") {
                setText(R.string.place_order)
            } else {
                setText(R.string.pay_with_klarna)
                setBackgroundResource(R.drawable.parent_button_background)
                setTextColor(getThemeColor(R.color.button_text))
            }
            setOnClickListener(this@CartCheckoutView::onKlarnaClick)
            setVisible()
        }
    }

    /**
     * Google Pay uses the frame view rather than the text view, so no label is set.
     */
    private fun setupGooglePayButton() {
        binding.frame.apply {
            cartFragment.trackImpression(
                CartCheckoutAction.IMPRESS_MODULE,
                impressParams,
            )
            setOnClickListener(this@CartCheckoutView::onGooglePayClick)
            setVisible()
        }
    }

    private fun setupDefaultButton() {
        binding.text.apply {
            cartFragment.trackImpression(
                CartCheckoutAction.IMPRESS_MODULE,
                impressParams,
            )
            setOnClickListener(this@CartCheckoutView::onDefaultButtonClick)
            // The text is only replaced for logged-in users. Otherwise the label set earlier
            // stays, because resetCheckoutViews never clears the text.
            if (UserSession.isLoggedIn()) {
                setText(R.string.proceed_to_checkout)
            }
            setVisible()
        }
    }

    /**
     * This path logs no impression, unlike the text-button paths.
     */
    private fun setupPartnerPayInFourIcon() {
        binding.closeButton.apply {
            setOnClickListener(this@CartCheckoutView::onPartnerPayInFourIconClick)

            when (PartnerPayInFourType.get()) {
                PartnerPayInFourType.PayPal -> {
                    setBackgroundResource(R.drawable.shape_paypal_background)
                    setImageResource(R.drawable.icon_slider_paypal)
                }

                PartnerPayInFourType.Afterpay -> {
                    //Special treatment for afterpay
                    val userProfile = UserSession.getUser().value
                    // equals returns false when the user or the country code is null, so that case
                    // takes the global Afterpay branch. A resource id of 0 removes the background.
                    if ("US".equals(other = userProfile?.countryCode, ignoreCase = true)) {
                        setBackgroundResource(0)
                        setImageResource(R.drawable.icon_slider_afterpay)
                    } else {
                        setBackgroundResource(R.drawable.shape_clearpay_background)
                        setImageResource(R.drawable.icon_slider_afterpay_global)
                    }
                }

                PartnerPayInFourType.Clearpay -> {
                    setBackgroundResource(R.drawable.shape_clearpay_background)
                    setImageResource(R.drawable.icon_slider_clearpay)
                }

                else -> {
                    setBackgroundResource(R.drawable.shape_klarna_background)
                    setImageResource(R.drawable.icon_slider_klarna)
                }
            }
            setVisible()
        }
    }

    /**
     * Determines which checkout button should be shown based on the cart's checkout action.
     */
    fun updateCheckoutButton() {
        resetCheckoutViews()

        val checkoutAction = cartContext.checkoutAction
        val style = checkoutAction.buttonConfig.buttonStyle
        // Each of the four button styles maps to exactly one setup method.
        when (style) {
            ButtonStyle.BUTTON -> setupDefaultButton()
            ButtonStyle.GOOGLE_PAY -> setupGooglePayButton()
            ButtonStyle.PARTNER_PAY_IN_FOUR -> setupPartnerPayInFourIcon()
            ButtonStyle.SLIDER -> setupSliderButton()
        }

        // The check runs after setup so that the control it disables is the one just made visible.
        if (cartContext.shouldDisableCheckout()) {
            disableCheckoutViews()
        }
    }

    /**
     * Binds the checkout button for the given cart page.
     */
    fun bindCartPage(cartPage: CartPage, listener: OnClickListener?) {
        resetCheckoutViews()
        // The outline background set here stays for the Cart page and default paths. The PayPal,
        // Cash App, pay-in-four and non-tokenized Klarna paths replace it with the filled partner
        // background.
        binding.text.setBackgroundResource(R.drawable.parent_button_background_outline)
        // Built before the branches because every setup method below passes these params to
        // trackImpression; is_paylater starts as "false" here.
        impressParams = mapOf(
            "payment_mode" to PaymentMode.getPaymentModeFromPreference(
                cartContext.paymentMode
            ).value.toString(),
            "has_billing_saved" to cartContext.hasBillingInfo().toString(),
            "is_paylater" to false.toString(),
        )

        // On the Cart page the click goes to the caller's listener, which may be null, rather than
        // to a handler in this view, and no impression is logged.
        when (cartPage) {
            CartPage.Cart -> {
                binding.text.setText(R.string.proceed_to_checkout)
                binding.text.setOnClickListener(listener)
                binding.text.setVisible()
            }

            CartPage.Review -> {
                // Modes are matched by exact string. Any other value gets a place-order button on
                // the default click path.
                when (cartContext.paymentMode) {
                    "PaymentModePartnerPayInFour" -> setupPayInFourButton()
                    "PaymentModePayPal" -> setupPayPalButton()
                    "PaymentModeGoogle" -> setupGooglePayButton()
                    "PaymentModeKlarna" -> setupKlarnaButton()
                    "PaymentModeKlarnaTokenization" -> setupKlarnaButton()
                    "PaymentModeCashApp" -> setupCashAppButton()
                    else -> {
                        binding.text.setText(R.string.place_order)
                        setupDefaultButton()
                    }
                }
            }
        }

        if (cartContext.shouldDisableCheckout()) {
            disableCheckoutViews()
        }
    }

    /**
     * This method is called to provide a reference to the cart fragment that maintains the state.
     */
    fun setup(fragment: CartFragment) {
        this.cartFragment = fragment
        // If the fragment has no cart context, the fragment is stored but cartContext stays unset,
        // so later bind or update calls throw.
        this.cartContext = fragment.cartContext ?: return
    }

    /**
     * Resets the slider button.
     */
    fun resetSlider() = binding.slider.reset()

    /**
     * This only delegates to the slider's own animation.
     */
    fun animateSlider() = binding.slider.animateSlide()

    /**
     * This runs after the binding initializer and sets the starting filled look. bindCartPage
     * later swaps the background for the outline.
     */
    init {
        binding.text.apply {
            setBackground(context.getDrawableResource(R.drawable.parent_button_background_filled))
            setTextColor(context.getColorResource(R.color.button_text))
        }
        styleSlider(binding.slider)
    }

    /**
     * Each handler passes its own source label to performCheckout.
     */
    private fun onGooglePayClick(v: View) =
        cartFragment.performCheckout("items_google_pay_button")

    private fun onPartnerPayInFourIconClick(v: View) {
        TrackingEvent.CLICK_CHECKOUT_WITH_PAY_IN_FOUR.send()
        cartFragment.performCheckout("items_pay_in_four_button")
    }

    private fun onDefaultButtonClick(v: View) {
        // When continueToCheckout returns true (it sent the user to log in), checkout is not started. The cast requires the fragment's
        // activity to be a BaseActivity.
        if (LoginNavigation.continueToCheckout(cartFragment.activity as BaseActivity, cartFragment.checkoutSource)) {
            return
        }
        // Copying to a local keeps every read below on one CartContext instance.
        val context = cartContext
        // Commerce-cash payments send an extra tracking event, tagged with the payment mode,
        // before checkout starts.
        if (context.paymentType == PaymentCategory.COMMERCE_CASH) {
            TrackingEvent.CLICK_MOBILE_CASH_CART_CHECKOUT_BUTTON.sendForProduct(context.paymentMode)
        }
        // Partner checkouts are started by checkout id instead of by source label.
        if (context.isPartnerCheckout) {
            cartFragment.performCheckoutWithId(context.checkoutId)
        } else {
            cartFragment.performCheckout("items_checkout_button")
        }
    }

    private fun onKlarnaClick(v: View) {
        cartFragment.performCheckout("items_klarna_checkout_button")
    }

    /**
     * This matches onDefaultButtonClick without the login check. Turning on the end-of-slide
     * success state first lets the slider show the success message set in setupSliderButton.
     */
    private fun onSliderSlide(v: View) {
        // Click the slider button to perform checkout
        binding.slider.setSlideEndIsShowSuccess(true)
        val context = cartContext
        if (context.paymentType == PaymentCategory.COMMERCE_CASH) {
            TrackingEvent.CLICK_MOBILE_CASH_CART_SLIDE_BUTTON.sendForProduct(context.paymentMode)
        }
        if (context.isPartnerCheckout) {
            cartFragment.performCheckoutWithId(context.checkoutId)
        } else {
            cartFragment.performCheckout("items_slide_button")
        }
    }

    private fun onPayPalClick(v: View) {
        cartFragment.performCheckout("items_paypal_button")
    }

    /**
     * When the cart has a Cash App banner spec, only the banner title on the service fragment
     * changes and checkout does not start. The non-null cast needs the activity to be found and
     * its service fragment to be a CartServiceFragment.
     */
    private fun onCashAppClick(v: View) {
        val bannerSpec = cartContext.cart?.cashAppSpec?.bannerSpec
        if (bannerSpec != null) {
            val serviceFragment =
                binding.text.findBaseActivity()?.serviceFragment as CartServiceFragment
            serviceFragment.setBannerTitle(bannerSpec.titleSpecCashApp?.text)
        } else {
            cartFragment.performCheckout("items_cash_app_button")
        }
    }

    /**
     * The tracking event and source label are the same as in onPartnerPayInFourIconClick.
     */
    private fun onPayInFourClick(v: View) {
        TrackingEvent.CLICK_CHECKOUT_WITH_PAY_IN_FOUR.send()
        cartFragment.performCheckout("items_pay_in_four_button")
    }

    companion object
}

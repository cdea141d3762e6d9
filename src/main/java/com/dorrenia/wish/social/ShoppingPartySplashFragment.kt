/*
 * Builds a full-screen, dark-themed dialog that promotes a shopping-party deal, with the layout
 * chosen by the style number in the popup spec. create stores the spec and a callback that
 * dismisses the dialog when its countdown ends. createContentView later reads both, logs an
 * impression, and inflates one of two layouts. It then wires the image, the timer, the two buttons
 * and an info sheet, and returns the view. The image, timer and buttons are kept in fields so that
 * the shared wiring after the style branch can reach whichever layout was inflated.
 */
package com.dorrenia.wish.social

import analytics.EventLogger
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.ButtonImageBinding
import app.binding.DealCardBinding
import app.binding.ThemedTextLinearBinding
import app.device.SpannableBuilder
import app.device.TimeParts
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.cart.CartActivity
import com.dorrenia.wish.api.model.ShoppingPartyPopupSpec
import com.dorrenia.wish.api.model.WishImage
import com.dorrenia.wish.dialog.BaseDialogFragment
import com.dorrenia.wish.ui.activities.common.BaseActivity
import com.dorrenia.wish.ui.button.ThemedButton
import com.dorrenia.wish.ui.image.NetworkImageView
import com.dorrenia.wish.ui.timer.TimerTextView
import countdown.CountdownListener
import crashreporting.CrashReporter
import pickup.SheetBuilder
import java.util.Calendar

/**
 * Shopping Party Splash Fragment
 */
class ShoppingPartySplashFragment<A : BaseActivity> : BaseDialogFragment<A>() {

    /**
     * Set by create through setData; while it is null, createContentView returns no view at all.
     */
    private var popupSpec: ShoppingPartyPopupSpec? = null
    /**
     * Invoked when the timer reaches zero; the one set by create dismisses this dialog allowing
     * state loss.
     */
    private var countdownCallback: CountdownCallback? = null
    /**
     * These views come from whichever binding was inflated, so the shared click and image setup
     * works for both layouts. They stay null for style 6 and unknown styles, and then that setup
     * does nothing.
     */
    private var image: NetworkImageView? = null
    private var timer: TimerTextView? = null
    private var actionButton: ThemedButton? = null
    private var cartButton: View? = null
    /**
     * Bottom sheet built only for styles 2 to 5 when a context is available, and opened from the
     * description view.
     */
    private var infoDialog: SheetBuilder? = null

    /**
     * Private, so create is the only way to supply the spec and callback; it has to run before the
     * content view is created.
     */
    private fun setData(popupSpec: ShoppingPartyPopupSpec, countdownCallback: CountdownCallback) {
        this.popupSpec = popupSpec
        this.countdownCallback = countdownCallback
    }

    override fun isDarkTheme(): Boolean = true
    /**
     * Returns null when no spec is set. Otherwise it logs the impression first and branches on
     * style: 1 inflates the button-and-image layout, 2 to 5 the deal card, 6 shows nothing, and
     * any other value is reported to crash reporting and yields no content.
     */
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedState: Bundle?): View? = popupSpec?.let { popupSpec ->
        var content: View? = null
        EventLogger.trackEventType(EventLogger.TrackingEvent.IMPRESSION_SHOPPING_PARTY_SPLASH)
        // Style 6 returns null straight out of the let, after the impression was already logged,
        // so no buttons, image or timer are wired.
        if (popupSpec.style == 6) {
            return@let null
        } else if (popupSpec.style == 1) {
            // Attaches the inflated view to the container only when a container is given.
            val viewBinding = ButtonImageBinding.inflate(inflater, container, container != null)
            content = viewBinding.root
            image = viewBinding.networkImage
            actionButton = viewBinding.primaryButton
            cartButton = viewBinding.secondaryButton

            // The format receives the inviter's name and then the discount amount.
            viewBinding.descriptionText.setText(getString(R.string.social_shopping_party_popup_detail1, popupSpec.inviter_name, popupSpec.product_discount_amount))
        } else if (2 <= popupSpec.style && popupSpec.style < 6) {
            val viewBinding = DealCardBinding.inflate(inflater, container, container != null)
            content = viewBinding.root
            image = viewBinding.networkImageView
            actionButton = viewBinding.actionButton
            cartButton = viewBinding.secondaryButton

            // Styles 3 to 5 set the subtitle and detail to a bold lead phrase, a space, then plain
            // text; style 2 keeps the texts the layout already has.
            if (3 <= popupSpec.style && popupSpec.style < 6) {
                // Both texts share the same bold span
                val boldSpan = StyleSpan(Typeface.BOLD)
                val subtitleText = SpannableBuilder()
                subtitleText.beginSpan(boldSpan)
                subtitleText.appendText(getString(R.string.this_is_a_social_deal))
                subtitleText.endSpan()
                subtitleText.appendText(" ")
                subtitleText.appendText(getString(R.string.shopping_party_splash_detail1))
                val detailText = SpannableBuilder()
                detailText.beginSpan(boldSpan)
                detailText.appendText(getString(R.string.invite_friends_exclamation))
                detailText.endSpan()
                detailText.appendText(" ")
                detailText.appendText(getString(R.string.shopping_party_splash_detail2))

                viewBinding.subtitleView.setText(subtitleText.build())
                viewBinding.detailView.setText(detailText.build())
            }

            val productNameString = getString(R.string.social_shopping_party_product_name, popupSpec.product_discount_amount)
            // The width is changed per style below and written back to the button after the when.
            val viewLayoutParams = viewBinding.actionButton.layoutParams

            // Starts empty, so a style with no matching case still leaves blank price and button
            // texts.
            var priceText: String? = ""
            var flashDealText: String? = ""

            // Style 2 shows the content group with the deal timer and a 90x-wide button. Styles 3
            // to 5 show the overlay group with the offer timer and a half-width button. For the
            // button text, style 4 formats the discount percentage, style 5 the discount amount,
            // and style 3 uses the fixed try-it string.
            when (popupSpec.style) {
                2 -> {

                    viewBinding.overlayGroup.visibility = View.GONE
                    viewBinding.contentGroup.visibility = View.VISIBLE

                    viewBinding.labelView.text = getString(R.string.shopping_party_splash_detail2)
                    timer = viewBinding.dealTimerView

                    priceText = getString(R.string.in_cart)
                    flashDealText = getString(R.string.social_shopping_party_flash_deal, popupSpec.product_discount_percentage)
                    viewLayoutParams.width = resources.getDimensionPixelSize(R.dimen.button_width_90x)
                }
                3 -> {
                    viewBinding.overlayGroup.visibility = View.VISIBLE
                    viewBinding.contentGroup.visibility = View.GONE
                    timer = viewBinding.offerTimerView

                    priceText = getString(R.string.price_labeled)
                    flashDealText = getString(R.string.try_it)

                    viewLayoutParams.width = resources.getDimensionPixelSize(R.dimen.button_width_50_percent)
                }
                4 -> {

                    viewBinding.overlayGroup.visibility = View.VISIBLE
                    viewBinding.contentGroup.visibility = View.GONE
                    timer = viewBinding.offerTimerView

                    priceText = getString(R.string.price_labeled)
                    flashDealText = getString(R.string.social_shopping_party_flash_deal, popupSpec.product_discount_percentage)

                    viewLayoutParams.width = resources.getDimensionPixelSize(R.dimen.button_width_50_percent)
                }
                5 -> {

                    viewBinding.overlayGroup.visibility = View.VISIBLE
                    viewBinding.contentGroup.visibility = View.GONE
                    timer = viewBinding.offerTimerView

                    priceText = getString(R.string.price_labeled)
                    flashDealText = getString(R.string.social_shopping_party_flash_deal, popupSpec.product_discount_amount)
                    viewLayoutParams.width = resources.getDimensionPixelSize(R.dimen.button_width_50_percent)

                }

                // OK we have a bug. Bucket doesn't belong to any of the above
                else -> {
                    CrashReporter.recordException(java.lang.Exception("Shopping party bucket invalid?"))
                }
            }

            viewBinding.priceView.text = priceText
            viewBinding.titleView.text = productNameString
            viewBinding.actionButton.text = flashDealText
            viewBinding.actionButton.layoutParams = viewLayoutParams

            // The end time is now plus duration minutes: a duration of 30 at 14:00 ends at 14:30.
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.MINUTE, popupSpec.duration)

            // Refreshes every 500 ms and calls the countdown callback when time runs out; if no
            // style case assigned a timer, nothing counts down.
            timer?.setup(calendar.time, object : CountdownListener {
                override fun getUpdatePeriod(complete: TimeParts.TimePart): Long = 500L


                override fun onCountdownComplete() {
                    countdownCallback?.onCountdownFinished()
                }
            })
            // Without a context the info sheet is neither built nor wired, and taps on the
            // description do nothing.
            context?.also { context ->

                val sheetBinding = ThemedTextLinearBinding.inflate(inflater, null, false)
                infoDialog = SheetBuilder.create(context)

                // Each tap opens the same sheet again and logs a more-info click.
                viewBinding.descriptionView.setOnClickListener(View.OnClickListener {
                    infoDialog?.show()
                    EventLogger.trackEventType(EventLogger.TrackingEvent.CLICK_SHOPPING_PARTY_MORE_INFO)
                })
                infoDialog?.setTitle(getString(R.string.how_shopping_parties_work))
                infoDialog?.setBodyView((sheetBinding.root))
            }
        } else {
            // Styles below 1 or above 6 end up here.
            CrashReporter.recordException(java.lang.Exception("Shopping party splash invalid bucket!"))
            content = null
        }


            // Asks the service fragment to start a party for the spec's product id and dismisses
            // this dialog from the first callback it passes. Nothing happens if there is no
            // activity or no service fragment.
            cartButton?.setOnClickListener { view ->
                (baseActivity)?.also { baseActivity ->
                    baseActivity.getServiceFragment()?.also { fragment ->
                        fragment.startShoppingParty(this@ShoppingPartySplashFragment.popupSpec?.product_id, {
                            dismiss()
                        }, null)
                    }
                }
            };

            // Claims the deal through the service fragment. Its first callback dismisses the
            // dialog as a user action, then opens the cart screen if the fragment still has an
            // activity.
            actionButton?.setOnClickListener { view ->
                (baseActivity)?.also { baseActivity ->
                    baseActivity.getServiceFragment()?.also { fragment ->
                        fragment.claimShoppingPartyDeal({
                            dismissFromUser()
                            this@ShoppingPartySplashFragment.activity?.also { context ->
                                context.startActivity(Intent(this@ShoppingPartySplashFragment.activity, CartActivity::class.java))
                            }
                        }, null)
                    }
                }
            }


        // Loads the product image into whichever layout's image view was bound, with dynamic
        // scaling turned on.
        image?.setImage(WishImage(popupSpec.product_image_url))
        image?.useDynamicScaling = true

        content
    }

    /**
     * The content fills the dialog in both directions.
     */
    override fun getContentHeight(): Int = ViewGroup.LayoutParams.MATCH_PARENT
    override fun getContentWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    /**
     * Hook that the timer runs at zero; create supplies the only implementation shown.
     */
    interface CountdownCallback {
        fun onCountdownFinished()
    }

    companion object {

        /**
         * Builds the fragment with the given spec and a callback that closes it with
         * dismissAllowingStateLoss when the countdown ends, so it can still close after state was
         * saved.
         */
        fun create(spec: ShoppingPartyPopupSpec): ShoppingPartySplashFragment<BaseActivity> {
            val splashFragment = ShoppingPartySplashFragment<BaseActivity>()
            splashFragment.setData(spec, object : CountdownCallback {
                override fun onCountdownFinished() {
                    splashFragment.dismissAllowingStateLoss()
                }
            })

            return splashFragment
        }
    }
}

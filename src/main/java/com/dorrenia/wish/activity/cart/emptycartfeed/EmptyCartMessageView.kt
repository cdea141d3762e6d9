/*
 * Builds the header view for the empty cart feed. init styles the layout, places the cart image on
 * text2, and may give text1 a background based on the experiment flag and login state as they
 * stand at construction. setup is called with the owning fragment. It logs the empty-cart
 * impression and then wires text1 either to the login flow for guests or to continue shopping for
 * everyone else. Guest state is read again in setup, separately from the check in init.
 */
package com.dorrenia.wish.activity.cart.emptycartfeed

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import analytics.EventLogger
import app.binding.ThreeTextBinding
import app.analytics4.CheckoutTracking
import app.text2.layoutInflater
import app.text2.setVisible
import app.login2.BannerType
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.cart.CartActivity
import com.dorrenia.wish.ui.activities.common.getColorResource
import config.ExperimentDataCenter
import login.LoginNavigation

/**
 * Empty-cart header. text1 acts as the button, text2 carries the cart image above its text, and
 * text3 is shown only in the guest branch of setup.
 */
class EmptyCartMessageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Inflating with this view as the parent makes the three texts children of this LinearLayout.
     */
    private val binding = ThreeTextBinding.inflate(layoutInflater, this)

    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        orientation = VERTICAL
        setBackgroundColor(context.getColorResource(R.color.background_tint_list))
        // The arguments are left, top, right, bottom, so only the top padding uses margin_px and
        // the other three sides use the top dimension.
        setPadding(
            resources.getDimensionPixelSize(R.dimen.top),
            resources.getDimensionPixelSize(R.dimen.margin_px),
            resources.getDimensionPixelSize(R.dimen.top),
            resources.getDimensionPixelSize(R.dimen.top)
        )
        val cartImage = ContextCompat.getDrawable(context, R.drawable.cart_image)
        binding.text2.apply {
            compoundDrawablePadding = resources.getDimensionPixelSize(R.dimen.get_dimension_pixel_size)
            // The cart image sits above text2's text at its intrinsic size.
            setCompoundDrawablesWithIntrinsicBounds(null, cartImage, null, null)
        }

        // This check runs once at construction, so a later login does not restyle text1 until the
        // view is created again.
        if (ExperimentDataCenter.getInstance().isCartSplitEnabled || LoginNavigation.isLoggedIn()) {
            binding.text1.setBackgroundResource(R.drawable.background_resource)
        }
    }

    fun setup(fragment: EmptyCartFeedFragment) {
        // The impression is logged on every call to setup, so calling it twice logs it twice.
        fragment.logCartEvent(
            CheckoutTracking.CartCheckoutAction.IMPRESS_EMPTY_CART,
            CheckoutTracking.CartCheckoutModule.CART_PAGE_MODULE
        )

        // For a guest (signed out or temporary user), text1 opens the login flow. Otherwise it
        // continues shopping.
        if (LoginNavigation.isGuestUser()) {
            // The guest branch also replaces the background colour set in init.
            setBackgroundColor(context.getColorResource(R.color.cart_page_controller_background_color))

            binding.apply {
                text2.setTextColor(context.getColorResource(R.color.anchor))
                text3.setVisible()
                text1.run {
                    setText(R.string.empty_cart_message_view_text)
                    setOnClickListener {
                        EventLogger.TrackingEvent.CLICK_LOUX_CART_SIGN_IN_BUTTON.send()
                        // A CartActivity intent tagged with the empty-cart banner source is passed
                        // as the second argument when building the login intent.
                        val intent = Intent(this@EmptyCartMessageView.context, CartActivity::class.java)
                        intent.putExtra(
                            "ExtraLouxSource",
                            BannerType.EMPTY_CART.value
                        )
                        // The login screen is started through the fragment rather than through the
                        // view's context.
                        fragment.startActivity(
                            LoginNavigation.createLoginIntent(
                                this@EmptyCartMessageView.context, intent, null
                            )
                        )
                    }
                }
            }

            // This sign-in entry impression is sent on each guest setup, separately from the click
            // event.
            EventLogger.TrackingEvent.IMPRESSION_LOUX_CART_SIGN_IN_ENTRY_POINT.send()

        } else {
            binding.text1.setOnClickListener {
                EventLogger.trackEventType(
                    EventLogger.TrackingEvent.CLICK_MOBILE_EMPTY_CART_CONTINUE_SHOPPING
                )
                fragment.logCartEvent(
                    CheckoutTracking.CartCheckoutAction.CLICK_CONTINUE_SHOPPING,
                    CheckoutTracking.CartCheckoutModule.CART_PAGE_MODULE
                )
                // The lambda expects the host to be an EmptyCartActivity, whose continueShopping
                // opens the home destination and finishes the empty cart screen.
                fragment.pushFragment { emptyCartActivity: EmptyCartActivity ->
                    emptyCartActivity.continueShopping()
                }
            }
        }
    }
}

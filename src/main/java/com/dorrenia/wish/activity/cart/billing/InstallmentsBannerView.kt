/*
 * Builds a banner with an icon, a colored top line and a condition sentence ending in a tappable
 * learn-more link, and connects that link and the price text to a cart or empty-cart handler. Each
 * setupLearnMore method makes one click listener and gives it to setupCondition and to priceText.
 * A click first creates the learn-more sheet in learnMoreDialog and then hands off to the
 * fragment. showLearnMoreDialog only works after such a click, because reading the lateinit field
 * earlier throws.
 */
package com.dorrenia.wish.activity.cart.billing

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ImageThreeTextBinding
import app.text2.getDimensionPixelSize
import app.text2.getStringRes
import app.text2.getThemeColor
import app.text2.getThemeDrawable
import app.text2.setGone
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.cart.CartFragment
import com.dorrenia.wish.activity.cart.CartServiceFragment
import com.dorrenia.wish.activity.cart.emptycartfeed.EmptyCartFeedFragment
import com.dorrenia.wish.api.model.InstallmentsLearnMoreInfo
import com.dorrenia.wish.ui.activities.common.BaseActivity
import pickup.InstallmentsLearnMoreSheet

class InstallmentsBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding = ImageThreeTextBinding.inflate(
        LayoutInflater.from(context),
        this,
        true,
    )

    private lateinit var learnMoreDialog: InstallmentsLearnMoreSheet

    fun setConditionColor(@ColorRes colorId: Int) {
        binding.titleText.setTextColor(this.getThemeColor(colorId))
    }

    fun setIcon(@DrawableRes iconId: Int) {
        binding.thumbnailImage.setImageDrawable(binding.thumbnailImage.getThemeDrawable(iconId))
    }

    fun setTopLineColor(@ColorRes colorId: Int) {
        binding.subtitleText.setTextColor(this.getThemeColor(colorId))
    }

    fun setTopLineText(text: String) {
        binding.subtitleText.setText(text)
    }

    fun setupCondition(condition: String, learnMoreOnClickListener: View.OnClickListener) {
        val spannableStringBuilder = SpannableStringBuilder(condition)

        val learnMoreText = " ${getStringRes(R.string.learn_more)}"
        spannableStringBuilder.append(learnMoreText)
        // Example: a 10-character condition and a 10-character learn-more string give a builder of
        // length 21 and a learnMoreText of length 11, so the span runs from 11 to 21.
        val clickableSpan = LearnMoreClickSpan(learnMoreOnClickListener, this)
        // The span covers the appended text without its leading space
        spannableStringBuilder.setSpan(
            clickableSpan,
            spannableStringBuilder.length - learnMoreText.length + 1,
            spannableStringBuilder.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        binding.titleText.setText(spannableStringBuilder)
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan, so the
        // link would not react.
        binding.titleText.movementMethod = LinkMovementMethod.getInstance()
        binding.titleText.setPadding(0, 0, 0, getDimensionPixelSize(R.dimen.eight_padding))
        // The price text is hidden here, and both setup methods still attach the click listener to
        // it afterwards.
        binding.priceText.setGone()
    }

    /**
     * Forwards taps to the given listener and draws the link in the theme's black without
     * underline instead of the default link style; the banner is held only to resolve that color.
     */
    class LearnMoreClickSpan(
        private val learnMoreOnClickListener: View.OnClickListener,
        private val view: InstallmentsBannerView,
    ) : ClickableSpan() {
        override fun onClick(widget: View) {
            learnMoreOnClickListener.onClick(widget)
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.color = this.view.getThemeColor(R.color.black)
            ds.isUnderlineText = false
        }
    }

    /**
     * For a cart with items: a tap creates the sheet, then passes onCartServiceLearnMore to
     * CartFragment.withServiceFragment.
     */
    fun setupLearnMoreCartItemsView(
        cartFragment: CartFragment,
        condition: String
    ) {
        val clickListener = View.OnClickListener {
            onCartLearnMore(cartFragment)
        }
        this.setupCondition(
            condition,
            clickListener
        )
        binding.priceText.setOnClickListener(clickListener)
    }

    /**
     * For the empty cart: a tap creates the sheet and asks the feed fragment to refresh.
     * setupCondition replaces the plain text set first.
     */
    fun setupLearnMoreEmptyCart(
        feedFragment: EmptyCartFeedFragment,
        condition: String
    ) {
        val clickListener = View.OnClickListener {
            onEmptyCartLearnMore(feedFragment)
        }
        binding.titleText.text = condition
        this.setupCondition(
            condition,
            clickListener,
        )
        binding.priceText.setOnClickListener(clickListener)
    }

    fun showLearnMoreDialog(info: InstallmentsLearnMoreInfo) {
        learnMoreDialog.bindInfo(info)
        learnMoreDialog.show()
    }

    companion object {
        /**
         * Its signature fits withServiceFragment; only the service fragment is used, to show its
         * learn-more content.
         */
        private fun onCartServiceLearnMore(
            activity: BaseActivity,
            serviceFragment: CartServiceFragment
        ) {
            serviceFragment.showLearnMore()
        }

        /**
         * An extension on the banner so it can assign the private learnMoreDialog; each tap builds
         * a new sheet and replaces any earlier one.
         */
        private fun InstallmentsBannerView.onEmptyCartLearnMore(cartFragment: EmptyCartFeedFragment) {
            this.learnMoreDialog = InstallmentsLearnMoreSheet.create(context)
            cartFragment.refreshFeed()
        }

        private fun InstallmentsBannerView.onCartLearnMore(fragment: CartFragment) {
            this.learnMoreDialog = InstallmentsLearnMoreSheet
                .create(context)
            fragment.withServiceFragment(::onCartServiceLearnMore)
        }
    }
}

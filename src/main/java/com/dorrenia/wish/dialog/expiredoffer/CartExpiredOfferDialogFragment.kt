/*
 * Builds a dialog in the cart that cannot be cancelled and that tells the user an offer has
 * expired. The item and the current refresh count travel through the fragment arguments, which
 * newInstance writes. onViewCreated requires both and throws if either is missing. It then loads
 * the item image and starts the countdown. It also shows the earlier price and logs an impression.
 * Tapping the label logs a click and is the only way to close the dialog, because isCancelable
 * returns false.
 */
package com.dorrenia.wish.dialog.expiredoffer

import analytics.EventLogger
import androidx.core.os.bundleOf
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.attrs.ImageLoaders
import app.binding.CountdownTimerBinding
import app.image.RoundCornerTransform
import app.text2.getDimensionPixelSize
import app.text2.getThemeColor
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.cart.CartActivity
import com.dorrenia.wish.api.model.WishCartItem
import com.dorrenia.wish.api.model.WishLocalizedCurrencyValue
import com.dorrenia.wish.dialog.BaseDialogFragment
import com.dorrenia.wish.ui.activities.common.getPixelDimension
import config.ExperimentDataCenter
import java.util.Date

class CartExpiredOfferDialogFragment : BaseDialogFragment<CartActivity>() {
    private lateinit var binding: CountdownTimerBinding

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedState: Bundle?): View {
        binding = CountdownTimerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun isCancelable(): Boolean {
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing item fails fast here, before any view is filled in.
        val expiredOfferItem = requireArguments().getParcelable<WishCartItem>(ARGS_EXPIRED_OFFER_ITEM)
            ?: throw IllegalArgumentException("Expired offer item not provided as argument")
        // getInt falls back to -1 when the key is absent, and the next check treats that as
        // missing.
        val currentRefreshCount = requireArguments().getInt(ARGS_REFRESH_COUNT, -1)
        if (currentRefreshCount == -1) {
            throw IllegalArgumentException("Current refresh count not provided as argument")
        }

        // The image is center-cropped and then given corners rounded to the theme's corner radius
        // dimension.
        ImageLoaders.forView(binding.icon).load(expiredOfferItem.imageUrl).centerCrop()
            .transform(RoundCornerTransform.RoundCorner(requireContext().getPixelDimension(R.dimen.gen_corner_radii_size)))
            .into(binding.icon)

        binding.countdownTimer.apply {
            // Zeroing the digit, separator and cell padding keeps the timer compact inside the
            // dialog.
            setDigitPadding(0).setSeparatorPadding(0).setCellPadding(0)
            // The timer is set up with the current time, the regular text size, the primary text
            // color and the tertiary color twice.
            setup(
                Date(),
                view.getDimensionPixelSize(R.dimen.text_size_regular),
                view.getThemeColor(R.color.textPrimary),
                view.getThemeColor(R.color.textTertiary),
                view.getThemeColor(R.color.textTertiary),
                true
            )
            startTimer()
        }

        // The experiment flag decides whether the price text uses pseudo-localized currency
        // formatting.
        val pseudoLocalizedCurrencyEnabled = ExperimentDataCenter.getInstance()
            .isPseudoLocalizedCurrencyEnabled()
        // The price shown is the item's price before the personal price, formatted as decimal
        // text.
        val priceValue = WishLocalizedCurrencyValue.getDecimalPriceText(
            expiredOfferItem.priceBeforePersonalPrice,
            pseudoLocalizedCurrencyEnabled,
            false
        )
        binding.valueText.text = getString(R.string.price_was, priceValue)
        binding.labelText.setOnClickListener {
            // The click reports one more than the impression count. For a refresh count of 2, the
            // impression sends "2" and the click sends "3".
            EventLogger.TrackingEvent.CLICK_EXPIRED_OFFER_IN_CART_CTA.sendWithExtras(
                mapOf(
                    "product_id" to expiredOfferItem.productId,
                    "offer_expiry_count" to (currentRefreshCount + 1).toString()
                )
            )
            // Since back and outside taps do not cancel this dialog, this dismiss is the user's
            // way out.
            dismiss()
        }

        // The impression is sent each time the view is created, so a recreated view logs again.
        EventLogger.TrackingEvent.IMPRESSION_EXPIRED_OFFER_IN_CART.sendWithExtras(
            mapOf(
                "product_id" to expiredOfferItem.productId,
                "offer_expiry_count" to currentRefreshCount.toString()
            )
        )
    }

    companion object {
        private const val ARGS_EXPIRED_OFFER_ITEM = "ARGS_EXPIRED_OFFER_ITEM"
        private const val ARGS_REFRESH_COUNT = "ARGS_REFRESH_COUNT"

        /**
         * Callers must go through this factory, because onViewCreated throws when either argument
         * is absent.
         */
        fun newInstance(
            expiredOfferItem: WishCartItem,
            currentRefreshCount: Int
        ) = CartExpiredOfferDialogFragment().apply {
            arguments = bundleOf(
                ARGS_EXPIRED_OFFER_ITEM to expiredOfferItem,
                ARGS_REFRESH_COUNT to currentRefreshCount
            )
        }
    }
}

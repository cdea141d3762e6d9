/*
 * Shows a bottom sheet that reports an added free gift and offers a shortcut to the cart. Callers
 * go through showDialog, which builds, binds and shows the dialog in that order. The inflated item
 * binding is the content view, and bind fills it with the cart item's image, a fixed title and the
 * optional timer. The experiment flag is read once when the dialog is built. It chooses between
 * the fusion and the plain analytics event for both the impression and the button click, so both
 * events always come from the same variant.
 */
package freegift

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import analytics.EventLogger
import app.binding.TimerItemBinding
import app.text2.setupTimerText
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.cart.CartActivity
import com.dorrenia.wish.api.model.WishCartItem
import com.dorrenia.wish.api.model.WishTimerTextViewSpec
import com.google.android.material.bottomsheet.BottomSheetDialog
import config.ExperimentDataCenter

class FreeGiftDialog private constructor(context: Context) : BottomSheetDialog(context) {
    /**
     * Inflated with no parent; init then makes its root the whole content of the sheet.
     */
    private val binding = TimerItemBinding.inflate(LayoutInflater.from(context), null, false)
    /**
     * Read once per dialog, so a flag change while the sheet is open cannot split its impression
     * and click events across variants.
     */
    private val fusionEnabled = ExperimentDataCenter.getInstance().isFreeGiftInFeedV2

    companion object {
        /**
         * Binding happens before show so the sheet never appears empty. The shown dialog is
         * returned so the caller can keep it or dismiss it.
         */
        fun showDialog(
            context: Context,
            addedCartItem: WishCartItem,
            timerTextViewSpec: WishTimerTextViewSpec?,
            isFusionFreeGift: Boolean,
        ): FreeGiftDialog {
            val dialog = FreeGiftDialog(context)
            dialog.bind(addedCartItem, timerTextViewSpec, isFusionFreeGift)
            dialog.show()
            return dialog
        }
    }

    init {
        setContentView(binding.root)
    }

    fun bind(
        cartItem: WishCartItem,
        timerTextViewSpec: WishTimerTextViewSpec?,
        isFusionFreeGift: Boolean,
    ) {
        // Impression
        if (fusionEnabled) {
            // The impression is sent on every bind call, so binding the same dialog twice logs it
            // twice.
            EventLogger.TrackingEvent.IMPRESSION_MOBILE_FUSION_FREE_GIFT_ADD_TO_CART_DIALOG.send()
        } else {
            EventLogger.TrackingEvent.IMPRESSION_MOBILE_FREE_GIFT_ADD_TO_CART_DIALOG.send()
        }

        val binding = binding
        binding.networkImage.setImage(cartItem.image)
        binding.titleText.text = context.getString(R.string.free_gift_added)
        binding.timerText.setupTimerText(timerTextViewSpec)
        // Each listener gets the dialog itself, so the handlers dismiss this sheet and start the
        // cart from its own context.
        binding.actionButton.setOnClickListener { onAddToCartClicked(this, it) }
        binding.imageView.setOnClickListener { dismissOnClick(this, it) }
    }

    private fun onAddToCartClicked(dialog: FreeGiftDialog, v: View) {
        val context = dialog.context
        val cartIntent = Intent(context, CartActivity::class.java)
        // The cart is started before the click is logged and before the sheet is dismissed;
        // dismissal comes last.
        context.startActivity(cartIntent)
        if (fusionEnabled) {
            EventLogger.TrackingEvent.CLICK_MOBILE_FUSION_FREE_GIFT_ADD_TO_CART_CHECKOUT.send()
        } else {
            EventLogger.TrackingEvent.CLICK_MOBILE_FREE_GIFT_ADD_TO_CART_CHECKOUT.send()
        }
        dialog.dismiss()
    }

    private fun dismissOnClick(dialog: FreeGiftDialog, v: View) {
        // Closes the sheet and does nothing else: no navigation and no click event.
        dialog.dismiss()
    }
}

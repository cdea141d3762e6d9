package com.dorrenia.wish.dialog.addtocartoffer

import app.device.TimeParts
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.WishAddToCartOfferApplied
import com.dorrenia.wish.application.main.WishApplication
import com.dorrenia.wish.dialog.multibutton.MultiButtonDialogFragment
import com.dorrenia.wish.dialog.multibutton.MultiButtonItem
import com.dorrenia.wish.ui.activities.common.BaseActivity
import java.text.DateFormat

/** Tells the user that an add-to-cart offer now applies to the cart, and until when. */
class AddToCartOfferDialogFragment : MultiButtonDialogFragment<BaseActivity>() {

    companion object {
        /** Null when the offer has no id or no readable expiry. */
        @JvmStatic
        fun create(offer: WishAddToCartOfferApplied): AddToCartOfferDialogFragment? {
            if (offer.offerId == null) {
                return null
            }
            val expiry = offer.expiryIso?.let { TimeParts.parseIsoDate(it) } ?: return null
            val context = WishApplication.getInstanceOrThrow()
            val expiryText = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(expiry)
            val args = Builder<BaseActivity>()
                .setTitle(context.getString(R.string.add_to_cart_offer_title))
                .setSubtitle(context.getString(R.string.add_to_cart_offer_message, expiryText))
                .setButtons(
                    listOf(
                        MultiButtonItem(
                            0, context.getString(R.string.ok), R.color.white, R.color.dark_teal,
                            MultiButtonItem.IconType.COLOR, MultiButtonItem.ButtonStyle.DEFAULT
                        )
                    )
                )
                .build()
                .arguments
            return AddToCartOfferDialogFragment().apply { arguments = args }
        }
    }
}

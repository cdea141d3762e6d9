/*
 * BaseActivity extension functions for saving to wishlists: notification cards after a save, and
 * dialogs to choose or create a wishlist. Both notification functions size an icon to a square,
 * pair it with text, the target view and the action bar theme's style and color, and pass the card
 * to showNotificationCard. The dialog functions start a fragment through startDialog and turn its
 * result Bundle into a caller callback. In the select dialog, the create choice calls the supplied
 * showCreateWishlistDialog callback instead of adding to a wishlist.
 */
package app.ui.helpers

import analytics.EventLogger
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.view.View
import app.device.SpannableBuilder
import app.fonts.SpannableFormatter
import app.widget.BoldStyleSpan
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.productdetails.productdetails2.notification.NotificationCard
import com.dorrenia.wish.activity.profile.wishlist.CreateWishlistDialogFragment
import com.dorrenia.wish.activity.profile.wishlist.SelectWishlistDialogFragment
import com.dorrenia.wish.api.model.WishWishlist
import com.dorrenia.wish.dialog.BaseDialogFragment
import com.dorrenia.wish.ui.activities.common.BaseActivity
import com.dorrenia.wish.ui.activities.common.getColorResource
import com.dorrenia.wish.ui.activities.common.getDrawableResource
import com.dorrenia.wish.ui.activities.common.getStringResource

fun BaseActivity.showWishlistNotification(wishlistName: String?, targetView: View?, onClickListener: () -> Unit) {
    val imageWidth = resources.getDimensionPixelSize(R.dimen.favorite_notification_image_width)
    // The icon gets explicit square bounds, imageWidth on each side; if the drawable lookup
    // returns null, the card gets no icon.
    val icon = getDrawableResource(R.drawable.colored_saved_order)?.apply {
        setBounds(0, 0, imageWidth, imageWidth)
    }
    // With a name, the name is inserted in bold into the template. Without one, a bold,
    // underlined, clickable "manage" link is inserted instead, and it calls onClickListener.
    val notificationText = if (wishlistName != null) {
        SpannableFormatter.format(
            resources.getString(R.string.product_details_saved_to_wishlist),
            SpannableBuilder()
                .beginSpan(BoldStyleSpan(Typeface.BOLD))
                .appendText(wishlistName)
                .build(),
        )
    } else {
        SpannableFormatter.format(
            resources.getString(R.string.product_details_saved_to_wishlist_no_name),
            SpannableBuilder()
                .beginSpan(BoldStyleSpan(Typeface.BOLD))
                .beginSpan(object : ClickableSpan() {
                    override fun onClick(view: View) {
                        onClickListener.invoke()
                    }

                    // Paints the link text in link blue over a transparent background; the
                    // underline comes from the separate UnderlineSpan.
                    override fun updateDrawState(textPaint: TextPaint) {
                        textPaint.color = this@showWishlistNotification.getColorResource(R.color.link_blue)
                        textPaint.bgColor = this@showWishlistNotification.getColorResource(R.color.transparent)
                    }
                })
                .beginSpan(UnderlineSpan())
                .appendText(getStringResource(R.string.manage))
                .build(),
        )
    }

    val notificationCard = NotificationCard()
    // Style and color are null when the activity has no action bar manager or theme, and are
    // passed on as null.
    notificationCard.setNotificationData(
        notificationText,
        icon,
        targetView,
        getActionBarManager()?.getTheme()?.getStyle(),
        getActionBarManager()?.getTheme()?.getColor(this),
        NotificationCard.NotificationDuration.LONG
    )

    showNotificationCard(notificationCard)
}

fun BaseActivity.showCreateWishlistDialog(productId: String?, createWishlist: (nullableWishListName: String?) -> Unit) {
    // With no product id, no dialog is shown and createWishlist is never called.
    if (productId == null) {
        return
    }
    val createWishlistDialog = CreateWishlistDialogFragment()
    startDialog(createWishlistDialog, object : BaseDialogFragment.ResultListener {
        override fun onResult(dialogFragment: BaseDialogFragment<*>, id: Int, results: Bundle) {
            // The name is read under "ResultName" and may be null if the result lacks it; it is
            // passed on unchanged.
            createWishlist.invoke(results.getString("ResultName"))
        }
        // Dismissing the dialog calls nothing, so the caller hears only about a completed result.
        override fun onDismissed(dialogFragment: BaseDialogFragment<*>) {}
    })
    createWishlistDialog.setProductId(productId)
}

fun BaseActivity.showSavedNotification(targetView: View?) {
    // Uses the smaller "mini" icon and a SHORT duration, where the wishlist notification uses a
    // LONG one.
    val imageWidth = resources.getDimensionPixelSize(R.dimen.favorite_notification_mini_image_width)
    val icon = getDrawableResource(R.drawable.colored_saved_order_small)?.apply {
        setBounds(0, 0, imageWidth, imageWidth)
    }
    val notificationText = getStringResource(R.string.saved)
    val notificationCard = NotificationCard()
    notificationCard.setNotificationData(
        notificationText,
        icon,
        targetView,
        getActionBarManager()?.getTheme()?.getStyle(),
        getActionBarManager()?.getTheme()?.getColor(this),
        NotificationCard.NotificationDuration.SHORT
    )

    showNotificationCard(notificationCard)
}

fun BaseActivity.showSelectWishlistDialog(
    isBrandedProduct: Boolean,
    showCreateWishlistDialog: () -> Unit,
    addToWishlist: (wishlistId: String?) -> Unit
) {
    startDialog(SelectWishlistDialogFragment(), object : BaseDialogFragment.ResultListener {
        override fun onResult(dialogFragment: BaseDialogFragment<*>, id: Int, results: Bundle) {
            // 2000 is the result id for the "create new wishlist" choice
            if (id == 2000) {
                showCreateWishlistDialog.invoke()
            } else {
                // The branded event is sent for every non-create result before the Bundle is read,
                // so it is logged even if no wishlist comes back.
                if (isBrandedProduct) {
                    EventLogger.TrackingEvent.CLICK_BRANDED_PRODUCT_WISH.send()
                }
                // addToWishlist runs only when a WishWishlist is present under "ResultWishlist";
                // its wishlistId is passed even if null.
                results.getParcelable<WishWishlist?>(
                    "ResultWishlist"
                )?.let { wishlist -> addToWishlist.invoke(wishlist.wishlistId) }

            }
        }

        override fun onDismissed(dialogFragment: BaseDialogFragment<*>) {}

    })
}

/*
 * A bottom-sheet quantity picker with two factories. create caps the choices from a cart item's
 * gift flag, inventory and allowed maximum. It picks the newer or older setup of the selector view
 * and logs the direction of the change when a value is picked. createWithLimit takes explicit
 * current and maximum counts, logs an impression, and always uses the rounded background and close
 * button. In both, a selection reaches the caller before the sheet dismisses, and cancelling logs
 * through the cancel override.
 */
package pickup

import analytics.EventLogger
import android.app.Activity
import android.content.Context
import app.welvanor.VariationPopupTracker
import cart.quantity.QuantitySelectorView
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.WishCartItem
import com.dorrenia.wish.ui.activities.common.getDrawableResource
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.math.min

/**
 * The constructor is private, so sheets come only from the factories, which always set up the
 * selector view.
 */
class QuantitySheet private constructor(context: Context) : BottomSheetDialog(context) {

    companion object {
        fun create(context: Activity,
                   item: WishCartItem,
                   isNewCartUi: Boolean,
                   showZeroText: Boolean,
                   quantitySelectedListener: (Int) -> Unit
        ): QuantitySheet {
            // The cap from calculateMaxQuantity is passed as the selector's inventory, so it
            // bounds the highest choice offered.
            val maxQuantity = calculateMaxQuantity(
                item.isFreeGift,
                item.inventory,
                item.maxQuantityAllowed
            )
            val sheet = QuantitySheet(context)
            // The new cart UI also passes the current quantity, the zero-text flag and a close
            // listener; the older setup gets only the cap and the selection callback.
            if (isNewCartUi) {
                BottomSheetUtils.setBackground(
                    sheet,
                    context.getDrawableResource(R.drawable.bottom_sheet_background)
                )
                sheet.sheetView.setup(
                    selectedQuantity = item.quantity,
                    inventory = maxQuantity,
                    showZeroText = showZeroText,
                    quantitySelectedListener = { quantity ->
                        trackQuantityChange(item.productId, quantity, item.quantity, isNewCartUi)
                        quantitySelectedListener(quantity)
                        sheet.dismiss()
                    },
                    closeClickListener = {
                        sheet.dismiss()
                    }
                )
            } else {
                sheet.sheetView.setup(
                    maxQuantity,
                    { quantity ->
                        trackQuantityChange(item.productId, quantity, item.quantity, isNewCartUi)
                        quantitySelectedListener(quantity)
                        sheet.dismiss()
                    }
                )
            }
            return sheet
        }

        /**
         * A free gift is capped at 1 before the allowed maximum applies: gift with inventory 10
         * and max 5 gives min(1, 5) = 1; non-gift with inventory 3 and max 10 gives 3; inventory 0
         * gives 0.
         */
        private fun calculateMaxQuantity(isFreeGift: Boolean, inventory: Int, maxQuantityAllowed: Int) =
            min(if (isFreeGift) 1 else inventory, maxQuantityAllowed)

        /**
         * Unlike create, this skips change tracking on selection and always shows the zero text,
         * the rounded background and a close listener.
         */
        fun createWithLimit(
            context: Context,
            currentCount: Int,
            maxCount: Int,
            productId: String,
            quantitySelectedListener: (Int) -> Unit
        ): QuantitySheet {
            VariationPopupTracker.trackQuantitySelectorImpression(productId, maxCount)
            val sheet = QuantitySheet(context)
            BottomSheetUtils.setBackground(
                sheet,
                context.getDrawableResource(R.drawable.bottom_sheet_background)
            )
            sheet.sheetView.setup(
                selectedQuantity = currentCount,
                inventory = maxCount,
                showZeroText = true,
                quantitySelectedListener = { quantity ->
                    quantitySelectedListener(quantity)
                    sheet.dismiss()
                },
                closeClickListener = {
                    sheet.dismiss()
                }
            )
            return sheet
        }

        /**
         * Picks the event from the direction of the change: old 2 and new 5 logs an increase, old
         * 5 and new 2 logs a reduction. Both carry both values, plus page "Cart" on the new UI.
         * Picking the same value logs the cancel event with no product or extras.
         */
        private fun trackQuantityChange(
            productId: String,
            newQuantity: Int,
            oldQuantity: Int,
            isNewCartUi: Boolean
        ) {
            val trackingAttributes = mutableMapOf(
                "new_quantity" to newQuantity.toString(),
                "old_quantity" to oldQuantity.toString()
            )

            if (isNewCartUi){
                trackingAttributes["page"] = "Cart"
            }

            if (oldQuantity < newQuantity) {
                EventLogger.TrackingEvent.CLICK_CART_INCREASE_QUANTITY.sendForProductWithExtras(
                    productId,
                    trackingAttributes
                )
            } else if (oldQuantity > newQuantity) {
                EventLogger.TrackingEvent.CLICK_CART_REDUCE_QUANTITY.sendForProductWithExtras(
                    productId,
                    trackingAttributes
                )
            } else {
                EventLogger.TrackingEvent.CLICK_MOBILE_CART_QUANTITY_CANCEL_DROPDOWN.send()
            }
        }

    }

    /**
     * Declared above init, so the view exists when init sets it as the content.
     */
    private val sheetView = QuantitySelectorView(context)

    /**
     * Logs on every cancel, such as a back press or an outside touch; dismissing after a selection
     * does not pass through here.
     */
    override fun cancel() {
        EventLogger.TrackingEvent.CLICK_MOBILE_CART_QUANTITY_CANCEL_DROPDOWN.send()
        super.cancel()
    }

    init {
        setContentView(sheetView)
        BottomSheetUtils.setPeekHeight(context, this)
    }
}

/*
 * Text and UI helpers for product-detail variations: a size/color summary, bold label spans built
 * with SpannableBuilder, quantity reads, a cart reload and a custom toast. The state-based readers
 * look only at selectedVariations[0] and fall back to null or 0 when nothing is selected.
 * showToast relies on the application context and the shared ToastPresenter, cancelling whatever
 * toast is showing before it builds its own.
 */
package app.pdp.price

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.Toast
import app.device.SpannableBuilder
import app.pdp.selection.ProductDetailsSelectedVariationState
import app.ui.styling.ToastPresenter
import app.widget.BoldStyleSpan
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.CartResponse
import com.dorrenia.wish.api.service.standalone.GetCartService
import com.dorrenia.wish.api_models.core.product.Variation
import com.dorrenia.wish.application.main.WishApplication
import com.dorrenia.wish.ui.activities.common.getStringResource

class VariationTextUtil {

    companion object {
        /**
         * Loads the cart again, which updates the shared cart state and the badge's count;
         * [fromCartModal] tells the server the load comes from the cart modal.
         */
        fun refreshCart(fromCartModal: Boolean, successCallback: CartResponse.SuccessCallback?) {
            GetCartService().getCart(successCallback, null, fromCartModal)
        }

        /**
         * Only the first selected variation is summarized; null when the list is empty or that
         * variation has neither size nor color.
         */
        fun getVariationSummary(state: ProductDetailsSelectedVariationState): String? {
            if (state.selectedVariations.isEmpty()) return null
            val variation = state.selectedVariations[0]
            if (variation.color != null || variation.size != null) {
                return joinSizeAndColor(variation.size, variation.color)
            }
            return null
        }

        /**
         * Examples: ("M", "Red") gives "M, Red", (null, "Red") gives "Red", ("M", null) gives "M",
         * and two nulls give null.
         */
        fun joinSizeAndColor(size: String?, color: String?): String? {
            if (size == null && color == null) return null
            if (size == null) return color
            if (color != null) return "$size, $color"
            return size
        }

        /**
         * The label is the free-gift string when isFreeGift is set and the bundle free string
         * otherwise, always bold; " - " and info follow in styleInfo only when info is not empty,
         * so an empty info yields just the label.
         */
        fun buildFreeGiftInfo(info: String, context: Context, isFreeGift: Boolean, styleInfo: Int = Typeface.NORMAL): CharSequence {
            return SpannableBuilder()
                .beginSpan(BoldStyleSpan(Typeface.BOLD))
                .appendText(context.getStringResource(if (isFreeGift) R.string.native_pdp_free_gift else R.string.bundle_page_free))
                .endSpan()
                .beginSpan(BoldStyleSpan(styleInfo))
                .appendText(if (info.isNotEmpty()) " - " else "")
                .appendText(info)
                .endSpan()
                .build()
        }

        /**
         * Same label choice as buildFreeGiftInfo but with no separator, so info follows the label
         * directly and the caller supplies any spacing.
         */
        fun buildStyledInfo(info: String, context: Context, isFreeGift: Boolean, styleInfo: Int): CharSequence {
            return SpannableBuilder()
                .beginSpan(BoldStyleSpan(Typeface.BOLD))
                .appendText(context.getStringResource(if (isFreeGift) R.string.native_pdp_free_gift else R.string.bundle_page_free))
                .endSpan()
                .beginSpan(BoldStyleSpan(styleInfo))
                .appendText(info)
                .endSpan()
                .build()
        }
        /**
         * Puts the number first, then a space and the quantity string resource, so a quantity of 3
         * reads as 3 followed by that text, under bold spans.
         */
        fun buildQuantitySpan(info: String, quantityValue: Int, context: Context): CharSequence {
            return SpannableBuilder()
                .beginSpan(BoldStyleSpan(Typeface.BOLD))
                .appendInt(quantityValue)
                .beginSpan(BoldStyleSpan(Typeface.BOLD))
                .appendText(" ")
                .appendText(context.getStringResource(R.string.notification_order_status_order_quantity_cartaddition))
                .beginSpan(BoldStyleSpan(Typeface.BOLD))
                .endSpan()
                .build()
        }
        /**
         * Label first, then a space and the number, for example the label followed by " 2"; both
         * spans are bold.
         */
        fun buildQuantityLabel(quantityValue: Int, context: Context): CharSequence {
            val quantityLabel = context.getStringResource(R.string.einstein_pdp_item_category_quantity)
            return SpannableBuilder()
                .beginSpan(BoldStyleSpan(Typeface.BOLD))
                .appendText("$quantityLabel")
                .endSpan()
                .beginSpan(BoldStyleSpan(Typeface.BOLD))
                .appendText(" ")
                .appendInt(quantityValue)
                .endSpan()
                .build()
        }
        /**
         * Produces the quantity label, a space and then the number, the reverse order of
         * buildQuantitySpan.
         */
        fun buildQuantityAfterInfo(info: String, quantityValue: Int, context: Context): CharSequence {
            return SpannableBuilder()
                .beginSpan(BoldStyleSpan(Typeface.BOLD))
                .appendText(context.getStringResource(R.string.einstein_pdp_item_category_quantity))
                .beginSpan(BoldStyleSpan(Typeface.BOLD))
                .appendText(" ")
                .endSpan()
                .appendInt(quantityValue)
                .build()
        }

        /**
         * Plain Int sum, so 2 and 5 give 7; like any Kotlin Int addition it wraps past
         * Int.MAX_VALUE instead of failing.
         */
        fun addQuantities(quantity: Int, maxAllowed: Int): Int {
            return quantity+maxAllowed
        }

        /**
         * Zero stands for nothing selected, since there is no variation to read a limit from.
         */
        fun getMaxQuantityAllowed(state: ProductDetailsSelectedVariationState): Int{
            return if (state.selectedVariations.isEmpty()) 0 else state.selectedVariations[0].maxQuantityAllowedForDefaultShippingOption
        }

        /**
         * Null, not 0, marks an empty selection so callers can tell it from a variation with
         * nothing in the cart.
         */
        fun getCartQuantity(state: ProductDetailsSelectedVariationState): Int? {
            return if (state.selectedVariations.isEmpty()) null else state.selectedVariations[0].quantityInCart
        }

        fun getFirstVariation(state: ProductDetailsSelectedVariationState): Variation? {
            return if (state.selectedVariations.isEmpty()) null else state.selectedVariations[0]
        }

        fun showToast(isSuccess: Boolean, message: String?) {
            val context = WishApplication.getInstance().applicationContext
            // Cancelling first keeps repeated calls from stacking toasts on screen.
            ToastPresenter.getInstance().cancel()

            // Success always shows the fixed success string; on failure the given message is used
            // when non-empty, otherwise a fallback string resource.
            val body = if (isSuccess) context.resources.getString(R.string.pdp_whc_success_toast_message) else if (!message.isNullOrEmpty()) message else context.resources.getString(R.string.home_page_ws)
            val toast = View.inflate(context, R.layout.high_value_cart_success_toast, null)
            // The lookup is nullable, so a layout without that view shows its own text rather than
            // throwing.
            val messageView: TextView? = toast.findViewById(R.id.success_message_text_view)
            messageView?.text = body

            val generatedToast: Toast = ToastPresenter.getInstance().createToast(context)
            // FILL_HORIZONTAL with BOTTOM stretches the custom view across the screen width at the
            // bottom edge.
            generatedToast.setGravity(Gravity.FILL_HORIZONTAL or Gravity.BOTTOM, 0, 0)
            generatedToast.setDuration(Toast.LENGTH_SHORT)
            generatedToast.setView(toast)
            generatedToast.show()
        }

    }
}

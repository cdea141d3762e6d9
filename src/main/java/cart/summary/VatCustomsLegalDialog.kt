/*
 * Bottom sheet that shows VAT and customs legal content built from cart summary items. The
 * constructor tells the sheet to skip its collapsed state and to expand once it is shown.
 * showVatCustomsLegal then removes the action, sets the title and fills the body with a view from
 * CartSummariesView, built against the enclosing BaseActivity when one can be found.
 */
package cart.summary

import app.cart.timer.CartContext
import app.sheet.BottomSheetActionDialog
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.cart.items.CartSummariesView
import com.dorrenia.wish.api.model.VatCustomsLegal
import com.dorrenia.wish.api.model.WishCartSummaryItem
import com.dorrenia.wish.ui.activities.common.BaseActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import android.content.Context
import android.content.ContextWrapper
import android.content.DialogInterface
import android.widget.FrameLayout
import app.text2.getDimensionPixelSize
import app.text2.setMargins

private const val BOTTOM_SHEET_ID = R.id.design_bottom_sheet

class VatCustomsLegalDialog(context: Context) : BottomSheetActionDialog(context) {

    init {
        behavior.skipCollapsed = true
        setOnShowListener { expandSheet(it) }
    }

    /**
     * Looks up the Material bottom sheet frame by its library id and forces it expanded. The cast
     * and !! require this dialog to be a BottomSheetDialog that contains that frame.
     */
    private fun expandSheet(di: DialogInterface) {
        val toolbar =
            (di as BottomSheetDialog).findViewById<FrameLayout>(BOTTOM_SHEET_ID)
        val behavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(toolbar!!)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Unwraps ContextWrapper layers until it reaches a BaseActivity. If the chain ends without
     * one, the original context is returned unchanged.
     */
    private fun findBaseActivity(context: Context): Context {
        var outerContext = context
        while (outerContext !is BaseActivity && outerContext is ContextWrapper) {
            outerContext = outerContext.baseContext
        }

        return if (outerContext is BaseActivity) {
            outerContext
        } else context
    }

    fun showVatCustomsLegal(
        vatCustomsLegal: VatCustomsLegal,
        cartContext: CartContext,
        cartSummaryItems: List<WishCartSummaryItem>,
    ) {
        val baseActivity = findBaseActivity(context)

        // The listener is cleared and the action text hidden, so the sheet shows no action.
        setActionListener(null)
        hideActionText()

        setTitle(vatCustomsLegal.title)

        val summaryItemsView =
            CartSummariesView.createVatModalContent(
                vatCustomsLegal,
                cartContext,
                baseActivity,
                cartSummaryItems
            )

        setContent(summaryItemsView)
        // Card padding on the sides and three-quarter padding at top and bottom are applied as
        // margins on the content view.
        val padHorizontal = summaryItemsView.getDimensionPixelSize(R.dimen.card_padding)
        val padVertical = summaryItemsView.getDimensionPixelSize(R.dimen.three_quarter_padding)
        summaryItemsView.setMargins(padHorizontal, padVertical, padHorizontal, padVertical)
    }
}

/*
 * Builds a bottom-sheet dialog for picking an installment option and links the embedded dropdown
 * view's callbacks to closing the sheet and logging events. The factory constructs the sheet,
 * whose init installs the view and sets the peek height. It then optionally swaps the background,
 * registers a cancel listener, sets up the view, and logs an impression. It returns the sheet
 * unshown. Every event sends the same attribute map, whose "source" entry tells the credit card
 * billing page apart from the cart billing page.
 */
package pickup

import android.content.Context
import analytics.EventLogger
import cart.quantity.InstallmentsDropdownView2
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.InstallmentsDropdownEntry
import com.dorrenia.wish.ui.activities.common.getDrawableResource
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * The constructor is private, so every instance comes from create, which always sets up the view
 * before returning.
 */
class InstallmentsDropdownSheet private constructor(context: Context) : BottomSheetDialog(context) {
    companion object {
        fun create(context: Context,
                   dropdownEntries: List<InstallmentsDropdownEntry>,
                   selectedIndex: Int,
                   quantitySelectedListener: (Int) -> Unit,
                   isRevamp: Boolean,
                   isDisabled: Boolean,
                   fromCreditCardView: Boolean,
                   isNewCartUi: Boolean
        ): InstallmentsDropdownSheet {
            val sheet = InstallmentsDropdownSheet(context)

            // One map is shared by the impression, cancel and dismiss events, so all three carry
            // the same source value.
            val trackingAttributes = HashMap<String, String>()

            if (fromCreditCardView) {
                trackingAttributes["source"] = "credit card billing page"
            } else {
                trackingAttributes["source"] = "cart billing page"
            }

            if (isNewCartUi){
                BottomSheetUtils.setBackground(
                    sheet,
                    context.getDrawableResource(R.drawable.bottom_sheet_background)
                )
            }

            // Cancelling the dialog logs the dismiss event here, and the view's own dismiss
            // callback below logs it on its own path.
            sheet.setOnCancelListener {
                EventLogger.TrackingEvent.IMPRESSION_INSTALLMENTS_DROPDOWN_DISMISS.sendWithExtras(
                    trackingAttributes
                )
            }

            // The selection callback hands the chosen value to the caller before dismissing, so
            // the caller acts while the sheet is still attached.
            sheet.sheetView.setup(
                dropdownEntries, selectedIndex,
                { quantity ->
                    quantitySelectedListener(quantity)
                    sheet.dismiss()
                },
                {
                    // on dismiss
                    sheet.dismiss()
                    EventLogger.TrackingEvent.IMPRESSION_INSTALLMENTS_DROPDOWN_DISMISS.sendWithExtras(
                        trackingAttributes
                    )
                },
                isRevamp, isDisabled, fromCreditCardView, isNewCartUi
            )
            // The impression is logged when the sheet is built, not when it is shown, because
            // create never calls show.
            EventLogger.TrackingEvent.IMPRESSION_INSTALLMENTS_DROPDOWN.sendWithExtras(
                trackingAttributes
            )
            return sheet
        }
    }

    /**
     * The property is declared above init, so it is already constructed when init passes it to
     * setContentView.
     */
    private val sheetView = InstallmentsDropdownView2(context)

    init {
        setContentView(sheetView)
        BottomSheetUtils.setPeekHeight(context, this)
    }

}

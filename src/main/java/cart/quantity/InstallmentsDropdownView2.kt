/*
 * Shows installment-plan choices in the list inherited from QuantitySelectorView, reusing its
 * inflated binding. setup builds an InstallmentsDropdownAdapter from the entries, fills in either
 * the sheet header or the legacy header, and then installs a selection listener on the adapter.
 * That listener passes the chosen index to the caller only for eligible entries. For every
 * selection it also sends a click tracking event that describes the new and previous entries and
 * names the billing page the selection came from.
 */
package cart.quantity

import analytics.EventLogger
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.text2.getStringRes
import app.text2.setGone
import app.text2.setVisible
import app.text2.setVisibleIf
import app.ui.adapter.InstallmentsDropdownAdapter
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.InstallmentsDropdownEntry

class InstallmentsDropdownView2 : QuantitySelectorView {
  @JvmOverloads
  constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
      context, attrs, defStyleAttr)

  fun setup(
      dropdownEntries: List<InstallmentsDropdownEntry>,
      selectedIndex: Int,
      quantitySelectedListener: Function1<Int, Unit>,
      onCloseListener: View.OnClickListener,
      isRevamp: Boolean,
      isDisabled: Boolean,
      fromCreditCardView: Boolean,
      isNewCartUi: Boolean
  ) {
    val installmentsDropdownAdapter =
        InstallmentsDropdownAdapter(
            context, dropdownEntries, selectedIndex, isRevamp, isDisabled, isNewCartUi)

    // In the new cart UI the legacy header is hidden and the sheet header is used instead, and
    // onCloseListener is attached to the sheet header's close button.
    if (isNewCartUi) {
      // New cart header
      binding.vHeader.setGone()
      binding.vSheetHeader.setVisible()
      binding.vSheetHeaderTitle.setText(R.string.installments_header_title)
      binding.vSheetHeaderClose.setOnClickListener(onCloseListener)
    } else {
      // Legacy header
      binding.vHeaderTitle.setText(R.string.installments_dialog_title)
      binding.vHeaderTitle.setText(R.string.installments_dialog_title)
      // The subtitle is wrapped in parentheses and is shown only in the non-revamp layout.
      val selectQuantitySubtitle = "(${getStringRes(R.string.select_installment_subtitle)})"
      binding.selectQuantitySubtitle.setText(selectQuantitySubtitle)
      binding.selectQuantitySubtitle.setVisibleIf(!isRevamp)
      binding.vHeaderClose.setOnClickListener(onCloseListener)
      binding.vHeaderClose.setVisible()
    }
    binding.vRecyclerView.layoutManager = LinearLayoutManager(context)
    binding.vRecyclerView.adapter = installmentsDropdownAdapter
    installmentsDropdownAdapter.itemSelectedListener =
        object : InstallmentsDropdownAdapter.OnItemSelectedListener {

          override fun onItemSelected(
              index: Int,
              selectedItem: InstallmentsDropdownEntry?,
              prevItem: InstallmentsDropdownEntry) {
            // The adapter only passes entries of its list, never null.
            val item = selectedItem!!

            val map: MutableMap<String, String> = HashMap()
            map["numInstallments"] = item.numInstallments.toString()

            // Ineligible entries are not passed to the caller, but the tracking event below is
            // still sent for them.
            if (item.eligible) {
              quantitySelectedListener.invoke(index)
            }

            map["eligible"] = item.eligible.toString()
            map["prevNumInstallments"] =
                prevItem.numInstallments.toString()
            map["prevEligible"] = prevItem.eligible.toString()
            // The source value separates the credit card billing page from the cart billing page
            // in the tracked event.
            if (fromCreditCardView) {
              map["source"] = "credit card billing page"
            } else {
              map["source"] = "cart billing page"
            }
            EventLogger.TrackingEvent.CLICK_INSTALLMENTS_DROPDOWN_ITEM.sendWithExtras(map)
          }
        }
  }
}

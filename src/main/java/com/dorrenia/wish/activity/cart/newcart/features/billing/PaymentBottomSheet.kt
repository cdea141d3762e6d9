/*
 * Sealed bottom-sheet dialog that lists payment options. populate sets the title, gets the list
 * view from the subclass through createListView, wires it to the fragment and to this dialog, and
 * installs it as content. Its reset action resets the list and then dismisses the sheet.
 */
package com.dorrenia.wish.activity.cart.newcart.features.billing

import android.content.Context
import app.sheet.BottomSheetActionDialog
import app.text2.getStringRes
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.cart.CartFragment

sealed class PaymentBottomSheet(
    context: Context,
) : BottomSheetActionDialog(context) {

    fun populate(cartFragment: CartFragment) {
        setTitle(cartFragment.getString(R.string.select_payment))
        val listView = createListView()
        bindList(listView, cartFragment)
        setContent(listView)
    }

    private fun bindList(listView: PaymentListView, cartFragment: CartFragment) {
        // The list gets this dialog so its rows can run in modal mode and dismiss the sheet
        // themselves.
        listView.setup(cartFragment, this)
        setActionText(listView.getStringRes(R.string.reset)) {
            listView.reset()
            dismiss()
        }
    }

    abstract fun createListView(): PaymentListView

}

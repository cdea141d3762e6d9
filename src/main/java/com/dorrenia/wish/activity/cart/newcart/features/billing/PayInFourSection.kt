/*
 * Bottom sheet whose list is a PayInFourView built from the sheet's own context.
 */
package com.dorrenia.wish.activity.cart.newcart.features.billing

import android.content.Context

class PayInFourSection(context: Context) : PaymentBottomSheet (context){
    override fun createListView(): PayInFourView {
        return PayInFourView(context)
    }
}

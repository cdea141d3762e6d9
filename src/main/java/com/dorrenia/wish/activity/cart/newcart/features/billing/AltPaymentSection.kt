package com.dorrenia.wish.activity.cart.newcart.features.billing

import android.content.Context

/**
 * The sheet's content view is built with sheetContext(), not the constructor context.
 */
class AltPaymentSection (context: Context): PaymentBottomSheet (context){
    override fun createContent(): AltPaymentView {
        return AltPaymentView(sheetContext())
    }
}

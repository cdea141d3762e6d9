package com.dorrenia.wish.activity.cart.newcart.features.billing

import android.content.Context

/**
 * The sheet's content view is built with the sheet's own context, not the constructor context.
 */
class AltPaymentSection (context: Context): PaymentBottomSheet (context){
    override fun createListView(): AltPaymentView {
        return AltPaymentView(getContext())
    }
}

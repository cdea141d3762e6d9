/*
 * Displays the pickup header card: bindSpec passes the spec's title and description to the
 * inherited InfoCardView header, always with the store pickup icon.
 */
package com.dorrenia.wish.activity.cart.pickup

import android.content.Context
import android.util.AttributeSet
import app.popup.InfoCardView
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.PickupV3HeaderSpec

class PickupV3HeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : InfoCardView(context, attrs, defStyleAttr) {

    fun bindSpec(pickupV3HeaderSpec: PickupV3HeaderSpec) {
        setHeader(
            title = pickupV3HeaderSpec.title,
            description = pickupV3HeaderSpec.description,
            iconRes = R.drawable.ic_pickup_store,
        )
    }
}

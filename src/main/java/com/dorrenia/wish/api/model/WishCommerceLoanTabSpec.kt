package com.dorrenia.wish.api.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

/** The commerce loan (pay later) tab of the cart's payment options, as commerce_loan_tab_spec. */
@Parcelize
data class WishCommerceLoanTabSpec(
    private val payLaterAllowed: Boolean,
) : Parcelable {

    constructor(json: JSONObject) : this(json.optBoolean("can_pay_later", false))

    fun canPayLater(): Boolean = payLaterAllowed
}

/*
 * Holds one payment choice for a preview list, with value equality over its four constructor
 * fields while its mutable display flags are left out.
 */
package com.dorrenia.wish.activity.cart.newcart.features.billing

import com.dorrenia.wish.api.model.PartnerPayInFourType
import com.dorrenia.wish.api.model.WishCreditCardInfo

class PaymentPreviewItemData(
    val text: String,
    val resId: Int,
    val creditCard: WishCreditCardInfo?,
    val paymentMode: String,
) {
    /**
     * These mutable fields are excluded from equals, hashCode and toString, so changing highlight,
     * enabled or note never changes how an item matches in sets or maps.
     */
    var payInFourType: PartnerPayInFourType? = null
    var highlighted: Boolean = false
    var enabled: Boolean = false
    var note: String = ""

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is PaymentPreviewItemData) {
            return false
        }
        if (text != other.text) {
            return false
        }
        if (resId != other.resId) {
            return false
        }
        if (creditCard != other.creditCard) {
            return false
        }
        if (paymentMode != other.paymentMode) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Combines the same four fields that equals compares, using a multiplier of 31, with a
        // null card contributing 0, so equal items always get equal hashes.
        var result = text.hashCode()
        result = 31 * result + resId
        result = 31 * result + (creditCard?.hashCode() ?: 0)
        result = 31 * result + paymentMode.hashCode()
        return result
    }

    override fun toString(): String = "PaymentPreviewItemData(text=$text, res=$resId, card=$creditCard, paymentMode=$paymentMode)"
}

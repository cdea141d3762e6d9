/*
 * Sets each shipping info's dynamicForm to the form keyed by its id, null when absent, changing
 * the items in place.
 */
@file:JvmName("ShippingAddressFormsKt")

package com.dorrenia.wish.api.model.addressform

import com.dorrenia.wish.api.model.WishShippingInfo

fun ShippingAddressForms.applyToShippingInfo(shippingInfoList: List<WishShippingInfo>) {
    shippingInfoList.forEach {
        it.dynamicForm = addressForms[it.id]
    }
}

package com.dorrenia.wish.api.service.standalone

import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

fun buildProductDiscounts(productIds: String, discounts: String): String {
    return encodeProductDiscounts(productIds, discounts)
}

private fun encodeProductDiscounts(productIds: String, discounts: String): String {
    // Pairs each comma-separated product id with the discount at the same position
    val list = productIds.split(",").zip(discounts.split(","))
    return Json.encodeToString(list.map { ProductDiscount(it.first, it.second)})
}

package com.dorrenia.wish.api.model

import org.json.JSONObject

/** Where the pickup map opens: a point, or the shipping address to find on the map; either may be absent. */
class GetMapFocusLocationServiceResponse(json: JSONObject) {
    val latitude: Double? = if (json.isNull("latitude")) null else json.optDouble("latitude")
    val longitude: Double? = if (json.isNull("longitude")) null else json.optDouble("longitude")
    val shippingInfo: WishShippingInfo? = json.optJSONObject("shipping_info")?.let { WishShippingInfo(it) }
}

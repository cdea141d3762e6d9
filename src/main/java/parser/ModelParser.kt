package parser

import app.device.JsonArrays
import com.dorrenia.wish.api.model.WishBluePickupLocation
import com.dorrenia.wish.api.model.WishShippingInfo
import org.json.JSONObject

/** Reads the app's models from the server's JSON, under the same keys as their serialized forms. */
object ModelParser {
    /** A pickup store; an absent selected reads as null, an absent curbside flag as false. */
    @JvmStatic
    fun parseWishBluePickupLocation(json: JSONObject): WishBluePickupLocation = WishBluePickupLocation(
        storeId = json.getString("id"),
        storeName = json.getString("store_name"),
        storeDescription = JsonArrays.optString(json, "store_description"),
        storeOwnerName = JsonArrays.optString(json, "store_owner_name"),
        storeHoursSummary = JsonArrays.optString(json, "store_hours_summary"),
        storeHoursRegularDays = JsonArrays.optString(json, "store_hours_regular_days"),
        storeHoursRegularTimes = JsonArrays.optString(json, "store_hours_regular_times"),
        storeHoursSpecialDays = JsonArrays.optString(json, "store_hours_special_days"),
        storeHoursSpecialTimes = JsonArrays.optString(json, "store_hours_special_times"),
        storeImageUrl = json.getString("door_image_source"),
        storeDistance = JsonArrays.optString(json, "store_distance"),
        address = WishShippingInfo(json.getJSONObject("address")),
        inventory = JsonArrays.optString(json, "inventory"),
        latitude = json.getDouble("lat"),
        longitude = json.getDouble("long"),
        selected = if (JsonArrays.hasValue(json, "selected")) json.getBoolean("selected") else null,
        isCurbsidePickupActive = json.optBoolean("is_curbside_pickup_active", false),
    )
}

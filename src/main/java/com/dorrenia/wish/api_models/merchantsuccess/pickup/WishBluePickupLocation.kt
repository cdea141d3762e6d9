/*
 * Holds one pickup store's details, decoded from JSON by kotlinx.serialization under the
 * snake_case keys given in each SerialName and passed between Android components as a Parcelable.
 */
package com.dorrenia.wish.api_models.merchantsuccess.pickup

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding throws if "id", "store_name", "door_image_source", "address", "lat" or "long" is
 * absent, because these have no default. Missing optional keys become null, and a missing
 * "is_curbside_pickup_active" becomes false. ShippingInfo must itself be serializable and
 * parcelable.
 */
@Parcelize
@Serializable
data class WishBluePickupLocation(
    @SerialName("id")
    val storeId: String,
    @SerialName("store_name")
    val storeName: String,
    @SerialName("store_description")
    val storeDescription: String? = null,
    @SerialName("store_owner_name")
    val storeOwnerName: String? = null,
    @SerialName("store_hours_summary")
    val storeHoursSummary: String? = null,
    @SerialName("store_hours_regular_days")
    val storeHoursRegularDays: String? = null,
    @SerialName("store_hours_regular_times")
    val storeHoursRegularTimes: String? = null,
    @SerialName("store_hours_special_days")
    val storeHoursSpecialDays: String? = null,
    @SerialName("store_hours_special_times")
    val storeHoursSpecialTimes: String? = null,
    @SerialName("door_image_source")
    val storeImageUrl: String,
    @SerialName("store_distance")
    val storeDistance: String? = null,
    @SerialName("address")
    val address: ShippingInfo,
    @SerialName("inventory")
    val inventory: String? = null,
    @SerialName("lat")
    val latitude: Double,
    @SerialName("long")
    val longitude: Double,
    @SerialName("selected")
    val selected: Boolean? = null,
    @SerialName("is_curbside_pickup_active")
    val isCurbsidePickupActive: Boolean = false
) : Parcelable

/*
 * Holds pickup-now details decoded from JSON; unlike the tip spec, it cannot be written to a
 * Parcel.
 */
package com.dorrenia.wish.api_models.merchantsuccess.pickup

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only title and locationProvided are required; the four nullable fields become null when their
 * keys are absent.
 */
@Serializable
data class PickupNowDetailInfo(
    val title: String,
    val subtitle: String? = null,
    @SerialName("savings_text")
    val savingsText: String? = null,
    @SerialName("pickup_location")
    val pickupLocation: WishBluePickupLocation? = null,
    @SerialName("dialog_title")
    val dialogTitle: String? = null,
    @SerialName("location_provided")
    val locationProvided: Boolean
)

/*
 * Holds a billing-address tip decoded from JSON, mapping its two snake_case event keys, and can be
 * written to a Parcel.
 */
package com.dorrenia.wish.api_models.merchantsuccess.pickup

import android.os.Parcelable
import com.dorrenia.wish.api_models.common.TextSpec
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No field has a default, so JSON missing any key fails to decode; TextSpec must also be
 * serializable and Parcelable.
 */
@Serializable
@Parcelize
data class BillingAddressTipsSpec(
    val title: String,
    val content: TextSpec,
    @SerialName("click_event")
    val clickEvent: Int,
    @SerialName("button_impression_event")
    val buttonImpressionEvent: Int
) : Parcelable

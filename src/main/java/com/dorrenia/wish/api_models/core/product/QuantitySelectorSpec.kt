/*
 * Quantity option that can be decoded from JSON and passed as an Android Parcelable; all three
 * fields are required.
 */
package com.dorrenia.wish.api_models.core.product

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class QuantitySelectorSpec(
    val count: String,
    val message: String,
    val value: Int
) : Parcelable

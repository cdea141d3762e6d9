/*
 * Carries a merchant record's label, name and popup rows, decodable with kotlinx.serialization and
 * passable between Android components as a Parcelable.
 */
package com.dorrenia.wish.api_models.core.product

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The popup_rows key maps onto popupRows, and no field has a default, so decoding fails if any
 * field is missing.
 */
@Serializable
@Parcelize
data class MerchantRecordSpec(
    val label: String,
    val name: String,
    @SerialName("popup_rows")
    val popupRows: List<PopupRows>,
) : Parcelable

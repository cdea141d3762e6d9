package com.dorrenia.wish.api.model

import android.os.Parcelable
import app.address.ValuedEnum
import app.device.JsonArrays
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

/**
 * One notification setting (such as order updates) and, for each channel in PreferenceType order,
 * whether the user gets it there and whether the channel offers it at all.
 */
@Parcelize
data class WishNotificationPreference(
    val index: Int,
    val name: String,
    val description: String?,
    val preferencesSelected: List<Boolean>,
    val preferenceTypesSupported: List<Boolean>,
) : Parcelable {

    /** A channel; its value is its position in the two lists. */
    enum class PreferenceType(override val value: Int) : ValuedEnum.ValueEnum {
        EMAIL(0),
        PUSH(1),
        SMS(2),
    }

    constructor(json: JSONObject) : this(
        index = json.optInt("index"),
        name = json.optString("name", ""),
        description = JsonArrays.optString(json, "description"),
        preferencesSelected = JsonArrays.parseArray<Boolean, Boolean>(json, "preferences_selected") { it },
        preferenceTypesSupported = JsonArrays.parseArray<Boolean, Boolean>(json, "preference_types_supported") { it },
    )

    fun isPreferenceSelected(type: PreferenceType): Boolean = preferencesSelected.getOrNull(type.value) == true

    fun isPreferenceTypeSupported(type: PreferenceType): Boolean = preferenceTypesSupported.getOrNull(type.value) == true
}

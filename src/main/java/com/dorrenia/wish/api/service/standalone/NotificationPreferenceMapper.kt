/*
 * Copies each notification preference into a WishNotificationPreferenceModel field by field and
 * keeps the list order. The mapping can be called as an extension function or through the object
 * wrapper, which only delegates to the extension.
 */
package com.dorrenia.wish.api.service.standalone

import com.dorrenia.wish.api.model.WishNotificationPreference
import com.dorrenia.wish.api.model.WishNotificationPreferenceModel

/**
 * Produces one model per input element, so an empty list maps to an empty list.
 */
fun List<WishNotificationPreference>.toNotificationPreferenceModels(): List<WishNotificationPreferenceModel> {
    return map { spec ->
        WishNotificationPreferenceModel(
            preferencesSelected = spec.preferencesSelected,
            preferenceTypesSupported = spec.preferenceTypesSupported,
            index = spec.index,
            name = spec.name
        )
    }
}

/** The name the settings screen and GetNotificationSettingsService call the mapping by. */
object NotificationPreferenceMapper {
    fun toNotificationPreferenceModels(preferences: List<WishNotificationPreference>) = preferences.toNotificationPreferenceModels()
}

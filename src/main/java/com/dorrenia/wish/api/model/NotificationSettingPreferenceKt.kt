/*
 * Answers whether email or push notifications are on by checking each grouped preference at the
 * position given by a PreferenceType value. A preference counts only if that type is both
 * supported and selected there, and a null preference list gives null rather than false.
 */
@file:JvmName("NotificationSettingPreferenceKt")

package com.dorrenia.wish.api.model

fun NotificationSettingPreference.isEmailNotificationEnabled(): Boolean? =
    groupedNotificationPreferences?.let {
        isNotificationEnabled(it, WishNotificationPreference.PreferenceType.EMAIL.value)
    }

fun NotificationSettingPreference.isPushNotificationEnabled(): Boolean? =
    groupedNotificationPreferences?.let {
        isNotificationEnabled(it, WishNotificationPreference.PreferenceType.PUSH.value)
    }

/**
 * Any exception during the lookup, such as an index past the end of a list, returns null instead
 * of false.
 */
private fun isNotificationEnabled(
    notificationPreferences: List<WishNotificationPreferenceModel>,
    index: Int
): Boolean? = try {
    notificationPreferences.let {
        it.isNotEmpty() &&
                it.any { preference ->
                    preference.preferenceTypesSupported[index] &&
                            preference.preferencesSelected?.get(index) == true
                }
    }
} catch (e: Exception) {
    null
}

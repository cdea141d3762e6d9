/*
 * Keeps the user's notification setting preference in memory as LiveData and stores it as JSON in
 * LoginPreferences under one key. Reads go through getPreference, which falls back to decoding the
 * stored JSON and caches a successful result. Every write sets the LiveData first and then the
 * stored copy, and a cleared preference is stored as an empty string. updatePreferences merges new
 * server data with what is already stored, while updateSettingChannels rewrites the email and push
 * choices of one setting. Assigning a MutableLiveData value requires the main thread, so these
 * methods are meant to be called there.
 */
package app.notifications3

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.device.LoginPreferences
import com.dorrenia.wish.api.model.NotificationSettingPreference
import com.dorrenia.wish.api.model.WishNotificationPreference
import com.dorrenia.wish.api.model.WishNotificationPreferenceModel
import com.dorrenia.wish.api.service.standalone.NotificationPreferenceMapper
import crashreporting.CrashReporter
import kotlinx.serialization.json.Json

private const val NOTIFICATION_SETTING_KEY = "notification_setting"

object NotificationSettingsStore {
    private val cachedPreference = MutableLiveData<NotificationSettingPreference?>(null)
    val preferenceLiveData: LiveData<NotificationSettingPreference?> = cachedPreference

    /** The name AmplitudeAnalytics reaches the store by. */
    fun getInstance() = this

    private fun persistPreference(preference: NotificationSettingPreference?) {
        if (preference != null) {
            LoginPreferences.setString(
                NOTIFICATION_SETTING_KEY,
                Json.encodeToString(
                    NotificationSettingPreference.serializer(),
                    preference,
                ),
            )
        } else {
            // The empty string written here is what loadPreference later reads as no preference.
            clearStoredPreference()
        }
    }

    private fun clearStoredPreference() {
        LoginPreferences.setString(NOTIFICATION_SETTING_KEY, "")
    }

    fun getPreference(): NotificationSettingPreference? {
        // A loaded value is cached, so later reads skip decoding. A null result is not cached, so
        // the load repeats on every call while nothing is stored.
        return cachedPreference.value ?: loadPreference()?.also { cachedPreference.value = it }
    }

    fun loadPreference(): NotificationSettingPreference? {
        val storedJson =
            LoginPreferences.getString(NOTIFICATION_SETTING_KEY)?.takeIf { it.isNotEmpty() } ?: return null
        return try {
            Json.decodeFromString(NotificationSettingPreference.serializer(), storedJson)
        } catch (e: Exception) {
            CrashReporter.recordException(e)
            null
        }
    }

    fun clearPreference() {
        cachedPreference.value = null
        persistPreference(null)
    }

    fun setPreference(notificationSettingPreference: NotificationSettingPreference) {
        cachedPreference.value = notificationSettingPreference
        persistPreference(notificationSettingPreference)
    }

    fun updatePreferences(
        groupedNotificationPreferences: List<WishNotificationPreference>?,
        isUserSmsBlocked: Boolean?,
    ) {
        // A null list keeps the stored grouped preferences. The SMS flag falls back to the stored
        // flag and then to false, so updatePreferences(null, null) with nothing stored saves null
        // groups and false.
        val mappedNotificationPreferences =
            groupedNotificationPreferences?.let { notificationPreferences ->
                NotificationPreferenceMapper.toNotificationPreferenceModels(notificationPreferences)
            }
                ?: getPreference()?.groupedNotificationPreferences
        setPreference(
            NotificationSettingPreference(
                groupedNotificationPreferences = mappedNotificationPreferences,
                isUserSmsBlocked = isUserSmsBlocked ?: getPreference()?.isUserSmsBlocked ?: false,
            )
        )
    }

    fun updateSettingChannels(
        settingId: Int,
        settingEmailValue: Boolean?,
        settingPushValue: Boolean?,
    ) {
        // Does nothing when no preference exists. Entries keep their order, and each entry whose
        // index matches settingId is rebuilt with email and push selections, where null counts as
        // false. A null group list is saved as an empty list.
        getPreference()?.let {
            val updatedGroupedPreferenceModels =
                mutableListOf<WishNotificationPreferenceModel>()
            it.groupedNotificationPreferences?.forEach { preference ->
                if (preference.index == settingId) {
                    updatedGroupedPreferenceModels.add(
                        WishNotificationPreferenceModel(
                            preferencesSelected = listOf(settingEmailValue == true, settingPushValue == true),
                            preferenceTypesSupported = preference.preferenceTypesSupported,
                            index = preference.index,
                            name = preference.name,
                        )
                    )
                } else {
                    updatedGroupedPreferenceModels.add(preference)
                }
            }
            setPreference(
                NotificationSettingPreference(
                    groupedNotificationPreferences = updatedGroupedPreferenceModels,
                    isUserSmsBlocked = it.isUserSmsBlocked,
                )
            )
        }
    }
}

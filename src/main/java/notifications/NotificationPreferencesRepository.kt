/*
 * Fetches grouped notification preferences from the API for a given load source and parses the
 * "preferences" array into WishNotificationPreference items. It also writes them to
 * NotificationSettingsStore before returning them wrapped in a DataState. Code outside injection
 * gets the instance through create(), which reads it from a Hilt entry point on the application
 * context.
 */
package notifications

import app.attrs.AppContextHolder
import app.device.JsonArrays
import app.notifications3.NotificationSettingsStore
import app.preferences.GroupedPreferencesService
import com.dorrenia.wish.api.model.WishNotificationPreference
import com.dorrenia.wish.api_models.infra.DataState
import com.dorrenia.wish.api_models.infra.IgnoreErrorResponse
import com.dorrenia.wish.api_models.infra.toLegacyData
import org.json.JSONObject

class NotificationPreferencesRepository(
    private val notificationPreferencesApi: GroupedPreferencesService,
) {

    interface NotificationPreferencesRepositoryComponent {
        val repository4: NotificationPreferencesRepository
    }

    suspend fun getGroupedPreference(
        loadSource: String
    ): DataState<List<WishNotificationPreference>, IgnoreErrorResponse> {
        // The store is updated inside the mapper, so it is refreshed only when toLegacyData
        // invokes the mapper with a JSON object.
        return notificationPreferencesApi.getGroupedPreferences(loadSource)
            .toLegacyData { jsonObject: JSONObject ->
                JsonArrays.mapArray(jsonObject, "preferences", ::WishNotificationPreference)
                    .also { list ->
                        NotificationSettingsStore.updatePreferences(list, null)
                    }
            }
    }

    companion object {
        @JvmStatic
        fun create(): NotificationPreferencesRepository {
            val context = AppContextHolder.context
            // AppContextHolder.context must be set and the application graph must provide
            // NotificationPreferencesRepositoryComponent before this runs.
            return dagger.hilt.android.EntryPointAccessors.fromApplication(
                context,
                NotificationPreferencesRepositoryComponent::class.java
            ).repository4
        }
    }

}

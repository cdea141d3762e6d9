package app.preferences

import com.dorrenia.wish.api_models.infra.ApiResponse
import com.dorrenia.wish.api_models.infra.IgnoreErrorResponse
import org.json.JSONObject
import xt.c_2
import xt.e_2
import xt.o_2

interface GroupedPreferencesService {
    /**
     * The body comes back as a raw JSONObject, and error bodies map to IgnoreErrorResponse.
     */
    @o_2("mobile/grouped-preferences")
    @e_2
    suspend fun getGroupedPreferences(
        @c_2("load_source") loadSource: String
    ): ApiResponse<JSONObject, IgnoreErrorResponse>
}

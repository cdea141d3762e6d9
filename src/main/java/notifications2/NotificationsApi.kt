package notifications2

import com.dorrenia.wish.api_models.infra.ApiResponse
import com.dorrenia.wish.api_models.infra.IgnoreErrorResponse
import com.dorrenia.wish.api_models.notifications.NotificationsApiData
import xt.c_2
import xt.e_2
import xt.o_2

interface NotificationsApi {
    /**
     * Both arguments are sent under the keys bucket and category, and errors are typed as
     * IgnoreErrorResponse.
     */
    @e_2
    @o_2("notifications/get")
    suspend fun fetchNotifications(
        @c_2("bucket") bucket: Int,
        @c_2("category") category: String
    ): ApiResponse<NotificationsApiData, IgnoreErrorResponse>
}

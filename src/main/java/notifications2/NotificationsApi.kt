/*
 * Retrofit interface with one suspend call that posts bucket and category as form fields to
 * notifications/get and returns an ApiResponse typed with IgnoreErrorResponse.
 */
package notifications2

import com.dorrenia.wish.api_models.infra.ApiResponse
import com.dorrenia.wish.api_models.infra.IgnoreErrorResponse
import com.dorrenia.wish.api_models.notifications.NotificationsApiData
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface NotificationsApi {
    @FormUrlEncoded
    @POST("notifications/get")
    suspend fun fetchNotifications(
        @Field("bucket") bucket: Int,
        @Field("category") category: String
    ): ApiResponse<NotificationsApiData, IgnoreErrorResponse>
}

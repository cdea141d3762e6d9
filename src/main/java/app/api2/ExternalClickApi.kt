package app.api2

import com.dorrenia.wish.api_models.infra.ApiResponse
import com.dorrenia.wish.api_models.infra.EmptyResponse
import com.dorrenia.wish.api_models.infra.IgnoreErrorResponse
import xt.c_2
import xt.e_2
import xt.o_2

/**
 * Sends the clicked link as the single "link" field of log-external-click.
 */
interface ExternalClickApi {
        @e_2
        @o_2("log-external-click")
        suspend fun logExternalClick(
            @c_2("link") link: String,
        ): ApiResponse<EmptyResponse, IgnoreErrorResponse>
}

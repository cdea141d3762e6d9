/*
 * Declares one suspending Retrofit form POST that fetches report-issue results for a main issue
 * type. It sends the branded flag and the integer type, and since both are non-null, both are
 * always in the form.
 */
package app.pdp.api

import com.dorrenia.wish.api_models.infra.ApiResponse
import com.dorrenia.wish.api_models.infra.IgnoreErrorResponse
import com.dorrenia.wish.api_models.pdp.refresh.FetchProductIssuesResultsResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ReportIssueApi {
    @POST("brand-user-product-issue/fetch-report-issue")
    @FormUrlEncoded
    suspend fun fetchReportIssues(
        @Field(value = "is_product_branded") isBranded: Boolean,
        @Field(value = "main_product_issue_type") mainProductIssuesType: Int
    ): ApiResponse<FetchProductIssuesResultsResponse, IgnoreErrorResponse>
}

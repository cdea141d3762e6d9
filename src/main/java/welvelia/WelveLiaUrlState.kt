/*
 * One immutable snapshot of the link-loading result, holding an error flag and an optional message
 * or response.
 */
package welvelia

import com.dorrenia.wish.api_models.pdp.refresh.WelveLiaUrlResponse

data class WelveLiaUrlState(
    val isError: Boolean = false,
    val errorMessage: String? = null,
    val welveLiaUrlResponse: WelveLiaUrlResponse? = null,
)

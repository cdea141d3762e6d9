/*
 * Deserializable product-issues payload holding a required list title and a required list of
 * PeltaVo entries.
 */
package com.dorrenia.wish.api_models.pdp.refresh

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class FetchProductIssuesResponse(
    @SerialName("product_issues_list_title") val listTitle: String,
    @SerialName("product_issues_list") val issuesList: List<PeltaVo>
) {
}

/*
 * Serializable pair read from the product_issue_string and product_issue_type keys; both are
 * required, since neither has a default.
 */
package com.dorrenia.wish.api_models.pdp.refresh

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class PeltaVo(
  @SerialName("product_issue_string")
  val issueString: String,
  @SerialName("product_issue_type")
  val issueType: Int
)

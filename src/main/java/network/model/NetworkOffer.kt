/*
 * Pairs a campaign id with its creative; decoding fails if either field is absent.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.raltetia.network.model.NetworkOffer")
public data class NetworkOffer(
  val campaignId: String,
  val creative: CreativeResponse,
)

package network.model

import kotlinx.serialization.Serializable

/** An offer's creative: its copy and the response options it offers. */
@Serializable
data class CreativeResponse(
    val referralCreativeId: String,
    val instanceGuid: String,
    val token: String,
    val copy: Map<String, String>,
    val responseOptions: List<ResponseOptionResponse>,
)

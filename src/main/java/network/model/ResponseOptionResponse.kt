package network.model

import kotlinx.serialization.Serializable

/** One answer a user can give to an offer (for example yes or no), as the server sends it. */
@Serializable
data class ResponseOptionResponse(
    val id: String,
    val action: NetworkAction? = null,
    val label: String? = null,
    val value: String? = null,
    val signalType: NetworkSignalType,
    val offerType: String? = null,
    val layoutCode: String? = null,
    val tooltip: String? = null,
    val position: Int? = null,
    val group: String? = null,
    val responseType: String? = null,
)

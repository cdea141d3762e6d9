/*
 * Serializable error body mapping error_code and error_message, either of which may be null.
 */
package networkerror

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class NetworkErrorResponse(
    @SerialName("error_code")
    val errorCode: String?,

    @SerialName("error_message")
    val errorMessage: String?
)

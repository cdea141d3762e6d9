package datastore.messages

/**
 * Store result carrying an optional string called data.
 */
data class PutDataResponse(
    val data: String?
)

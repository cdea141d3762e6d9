package datastore.messages

/**
 * Read result, where null means no value was found.
 */
data class GetDataResponse(
    val data: String?
)

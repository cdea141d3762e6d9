package datastore.messages

/**
 * Request holding a key and a nullable value to store.
 */
data class PutDataRequest(
    val key: String,
    val value: String?
)

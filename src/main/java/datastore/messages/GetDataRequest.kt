/*
 * Request holding the key whose stored value should be read.
 */
package datastore.messages

data class GetDataRequest(
    val key: String
)

package network.event

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Network event name value props.
 *
 * @property name String
 * @property value String
 */
@Serializable
@SerialName("com.raltetia.network.model.event.NetworkEventNameValue")
data class NetworkEventNameValue(private val name: String, private val value: String)

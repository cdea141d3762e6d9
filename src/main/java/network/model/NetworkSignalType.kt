/*
 * Two signal kinds, each encoded by its Kotlin constant name because neither sets a serial name.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.raltetia.network.model.NetworkSignalType")
enum class NetworkSignalType {
    SignalResponse,

    SignalGatedResponse
}

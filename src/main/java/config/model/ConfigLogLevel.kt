package config.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Which analytics events are sent: none, errors, info and errors, or all. */
@Serializable
enum class ConfigLogLevel {
    @SerialName("off")
    OFF,
    @SerialName("error")
    ERROR,
    @SerialName("info")
    INFO,
    @SerialName("all")
    ALL,
}

package models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.selviren.mobile.sdk.core.natives.models.MobileDeviceEnvironment")
enum class MobileDeviceEnvironment {
    @SerialName("physical")
    PHYSICAL,

    @SerialName("emulator")
    EMULATOR,

    @SerialName("simulator")
    SIMULATOR,
}

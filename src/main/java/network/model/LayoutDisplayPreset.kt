/*
 * Serializable enum naming the display presets a layout can use.
 */
package network.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
enum class LayoutDisplayPreset(private val string: String) {
    @SerialName("FULLSCREEN")
    FullScreen("FULLSCREEN"),
    @SerialName("EMBEDDED")
    Embedded("EMBEDDED"),
    @SerialName("BOTTOMSHEET")
    BottomSheet("BOTTOMSHEET"),
}

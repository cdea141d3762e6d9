/*
 * Lists the anchor positions for a background image; kotlinx.serialization encodes each entry as
 * the lowercase, hyphenated name in its @SerialName.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.raltetia.network.model.BackgroundImagePosition")
enum class BackgroundImagePosition(private val string: String) {
    @SerialName("top") Top("top"),
    @SerialName("right") Right("right"),
    @SerialName("bottom") Bottom("bottom"),
    @SerialName("left") Left("left"),
    @SerialName("center") Center("center"),
    /**
     * The compound positions name the vertical side first, then the horizontal side.
     */
    @SerialName("top-right") TopRight("top-right"),
    @SerialName("top-left") TopLeft("top-left"),
    @SerialName("bottom-left") BottomLeft("bottom-left"),
    @SerialName("bottom-right")BottomRight("bottom-right"),
}

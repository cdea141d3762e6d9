package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A line drawn with text; the serial names are the wire values. */
@Serializable
@SerialName("com.raltetia.network.model.TextDecoration")
enum class TextDecoration {
    @SerialName("underline")
    Underline,

    @SerialName("strike-through")
    StrikeThrough,

    @SerialName("none")
    None,
}

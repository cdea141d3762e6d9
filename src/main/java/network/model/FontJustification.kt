/*
 * Maps text alignment names to enum constants; each @SerialName gives the exact lowercase string
 * kotlinx.serialization reads and writes.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public enum class FontJustification(private val string: String) {
    @SerialName("left")
    Left("left"),

    @SerialName("right")
    Right("right"),

    @SerialName("center")
    Center("center"),

    @SerialName("start")
    Start("start"),

    @SerialName("end")
    End("end"),

    /**
     * By default, decoding a name not listed here fails.
     */
    @SerialName("justify")
    Justify("justify"),
}

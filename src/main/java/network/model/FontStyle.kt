/*
 * Lists the font styles; each constant's serial name matches its string, so JSON values "normal"
 * and "italic" decode to Normal and Italic.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.raltetia.network.model.FontStyle")
enum class FontStyle(private val string: String) {
    @SerialName("normal")
    Normal("normal"),

    @SerialName("italic")
    Italic("italic"),
}

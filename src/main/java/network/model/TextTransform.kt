/*
 * Lists allowed text transforms; each constant serializes as its lowercase @SerialName string,
 * which matches its private string field.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.raltetia.network.model.TextTransform")
public enum class TextTransform(
    private val string: String,
) {
    @SerialName(value = "capitalize")
    Capitalize("capitalize"),
    @SerialName(value = "uppercase")
    Uppercase("uppercase"),
    @SerialName(value = "lowercase")
    Lowercase("lowercase"),
    @SerialName(value = "none")
    None("none"),
}

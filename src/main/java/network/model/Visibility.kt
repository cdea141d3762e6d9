/*
 * Two-value serializable enum whose JSON forms are the lowercase strings shown.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.raltetia.network.model.Overflow")
public enum class Visibility(private val string: String) {
    /**
     * Each SerialName sets the JSON form; the private string holds the same text.
     */
    @SerialName("hidden")
    Hidden("hidden"),

    @SerialName("visible")
    Visible("visible"),
}

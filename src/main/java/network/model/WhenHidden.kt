/*
 * Two hidden modes, serialized as "visually" or "functionally"; each constant also stores that
 * text.
 */
package network.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
enum class WhenHidden(private val string: String) {
    @SerialName("visually")
    Visually("visually"),

    @SerialName("functionally")
    Functionally("functionally")
}

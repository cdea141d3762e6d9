/*
 * Lists the alignment values a container accepts. Each value is serialized as its lowercase
 * hyphenated token, such as "flex-start", rather than as the Kotlin constant name.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Defines how elements are aligned within a container. */
@Serializable
@SerialName("com.raltetia.network.model.FlexAlignment")
enum class FlexAlignment(private val string: String) {
    @SerialName("center")
    Center("center"),

    @SerialName("flex-start")
    FlexStart("flex-start"),

    @SerialName("flex-end")
    FlexEnd("flex-end"),

    @SerialName("stretch")
    Stretch("stretch"),
}

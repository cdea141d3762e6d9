/*
 * Serializable enum of height-fit modes, where each constant's serialized name and its string
 * property hold the same hyphenated text.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.raltetia.network.model.DimensionHeightFitValue")
enum class DimensionHeightFitValue(val string: String) {
    @SerialName("wrap-content") WrapContent("wrap-content"),
    @SerialName("fit-height") FitHeight("fit-height"),
}

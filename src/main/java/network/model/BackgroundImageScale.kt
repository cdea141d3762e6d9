/*
 * Background image scale modes, serialized by kotlinx under the lowercase names crop, fit and
 * fill.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class BackgroundImageScale(private val string: String) {
    @SerialName("crop")
    Crop("crop"),

    @SerialName("fit")
    Fit("fit"),

    @SerialName("fill")
    Fill("fill"),
}

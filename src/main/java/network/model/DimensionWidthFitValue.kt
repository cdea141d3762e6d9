/*
 * Lists two width-fit modes.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.raltetia.network.model.DimensionWidthFitValue")
enum class DimensionWidthFitValue(private val string: String) {
    @SerialName("wrap-content")
    WrapContent("wrap-content"),

    @SerialName("fit-width")
    FitWidth("fit-width");
}

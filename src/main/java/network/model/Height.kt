/*
 * Models a height as a fit, fixed or percentage value, each encoded by kotlinx.serialization under
 * its own serial name.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Being sealed lets the serializer find all three subclasses without registering them.
 */
@Serializable
@SerialName(value = "com.raltetia.network.model.DimensionHeightValue")
public sealed class Height {

    @Serializable
    @SerialName(value = "fit")
    public data class Fit(public val value: DimensionHeightFitValue) : Height()

    @Serializable
    @SerialName(value = "fixed")
    public data class Fixed(val value: Float) : Height()

    @Serializable
    @SerialName(value = "percentage")
    public data class Percentage(val value: Float) : Height()
}

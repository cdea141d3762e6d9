/*
 * Sealed set of width choices that kotlinx.serialization encodes polymorphically, with the serial
 * names fit, fixed and percentage telling which variant a payload holds.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.raltetia.network.model.DimensionWidthValue")
public sealed class DimensionWidthValue {

  /**
   * Carries a DimensionWidthFitValue instead of a number, unlike the other two variants.
   */
  @Serializable
  @SerialName("fit")
  public data class Fit public constructor(
    public val value: DimensionWidthFitValue,
  ) : DimensionWidthValue()

  @Serializable
  @SerialName("fixed")
  public data class Fixed public constructor(
    public val value: Float,
  ) : DimensionWidthValue()

  /**
   * The code gives this Float no range, so it does not fix whether 50 or 0.5 means half.
   */
  @Serializable
  @SerialName("percentage")
  public data class Percentage public constructor(
    public val value: Float,
  ) : DimensionWidthValue()
}

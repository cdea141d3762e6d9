package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Defines how a peek-through element should be sized.
 *
 * - Fixed: Uses an absolute value
 * - Percentage: Uses a relative percentage
 */
@Serializable
sealed class PeekThroughSize {
    /**
     * Represents a fixed size measurement.
     *
     * @property value The size
     */
    @Serializable
    @SerialName("Fixed")
    data class Fixed(val value: Float) : PeekThroughSize()

    /**
     * Represents a size as a percentage.
     *
     * @property value The percentage value
     */
    @Serializable
    @SerialName("Percentage")
    data class Percentage(val value: Float) : PeekThroughSize()
}

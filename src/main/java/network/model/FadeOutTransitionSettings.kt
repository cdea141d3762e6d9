package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * duration is required and not range-checked; zero or negative values decode unchanged.
 */
@Serializable
@SerialName("com.raltetia.network.model.FadeOutTransitionSettings")
data class FadeOutTransitionSettings(val duration: Int)

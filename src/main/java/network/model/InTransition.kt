/*
 * Serializable sealed type describing an entrance transition; fade-in is its only variant.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.raltetia.network.model.InTransition")
sealed class InTransition {

    /**
     * Decoded when the polymorphic discriminator reads "FadeIn".
     */
    @Serializable
    @SerialName("FadeIn")
    data class FadeIn(
        val settings: FadeInTransitionSettings
    ) : InTransition()

}

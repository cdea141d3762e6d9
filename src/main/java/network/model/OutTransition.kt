/*
 * Models an exit transition as a sealed polymorphic type; a type discriminator value of "FadeOut"
 * decodes to the fade-out case carrying its settings.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.raltetia.network.model.OutTransition")
sealed class OutTransition {

    @Serializable
    @SerialName("FadeOut")
    data class FadeOut(val settings: FadeOutTransitionSettings) : OutTransition()
}

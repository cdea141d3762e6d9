/*
 * Sealed serializable transition type; the FadeInOut case carries its fade settings.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.raltetia.network.model.Transition")
sealed class Transition3 {

    /**
     * The serial name FadeInOut identifies this case during polymorphic serialization.
     */
    @Serializable
    @SerialName("FadeInOut")
    data class FadeInOut(
        val settings: FadeInOutTransitionSettings,
    ) : Transition3()
}

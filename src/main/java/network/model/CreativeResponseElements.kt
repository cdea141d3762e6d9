package network.model

import kotlinx.serialization.Serializable

/**
 * own has no default, so JSON without it fails to decode.
 */
@Serializable
internal data class CreativeResponseElements(
    val own: List<ElementWrapper<DisplayUtils>>,
)

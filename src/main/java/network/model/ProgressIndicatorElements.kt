package network.model

import kotlinx.serialization.Serializable

/**
 * The own and indicator fields have no default, so decoding fails when either is missing.
 */
@Serializable
internal data class ProgressIndicatorElements(
    val own: List<ElementWrapper<OwnElement>>,
    val indicator: List<ElementWrapper<Indicator>>,
    val activeIndicator: List<ElementWrapper<Indicator>>? = null,
    val seenIndicator: List<ElementWrapper<Indicator>>? = null
)

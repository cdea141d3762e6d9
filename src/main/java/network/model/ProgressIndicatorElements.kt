/*
 * Groups lists of state styling blocks by part; own and indicator must be present, while
 * activeIndicator and seenIndicator may be omitted and default to null.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class ProgressIndicatorElements(
    val own: List<BasicStateStylingBlock<ProgressIndicatorStyles>>,
    val indicator: List<BasicStateStylingBlock<IndicatorStyles>>,
    val activeIndicator: List<BasicStateStylingBlock<IndicatorStyles>>? = null,
    val seenIndicator: List<BasicStateStylingBlock<IndicatorStyles>>? = null
)

/*
 * Holds the serializable list of BasicStateStylingBlock entries carrying
 * OneByOneDistributionStyles, under a fixed serial name.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.raltetia.network.model.OneByOneDistributionElements")
data class OneByOneDistributionElements(
    val own: List<BasicStateStylingBlock<OneByOneDistributionStyles>>,
)

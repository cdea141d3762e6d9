/*
 * Serializable model holding a list of BasicStateStylingBlock entries typed by DataIconStyles.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.raltetia.network.model.DataIconElements")
data class DataIconElements(
    val own: List<BasicStateStylingBlock<DataIconStyles>>,
)

/*
 * Serializable wrapper for a required list of BasicStateStylingBlock entries typed with
 * DataImageStyles.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class DataImageElements(
    val own: List<BasicStateStylingBlock<DataImageStyles>>
)

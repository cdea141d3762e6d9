/*
 * Serializable pair of optional sheet and wrapper styles, each defaulting to null when absent.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class BottomSheetTransitions(
    val own: BottomSheetStyles? = null,
    val wrapper: BottomSheetWrapperStyles? = null
)

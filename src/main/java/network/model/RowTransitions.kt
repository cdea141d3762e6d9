/*
 * Serializable wrapper for one optional RowStyle; when own is missing from the input, it decodes
 * as null.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class RowTransitions(val own: RowStyle? = null)

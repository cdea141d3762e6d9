/*
 * Serializable wrapper that holds a single child value of any type T under a fixed serial name.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.raltetia.network.model.AccessibilityGroupedModel")
public data class AccessibilityGroupedModel<T>(
  public val child: T,
)

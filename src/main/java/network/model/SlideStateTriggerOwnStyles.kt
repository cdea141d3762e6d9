/*
 * Groups six optional style sections: container, background, border, dimension, flex child and
 * spacing. Each decodes to null when absent from input.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class SlideStateTriggerOwnStyles(
  val container: ContainerStylingProperties? = null,
  val background: BackgroundStylingProperties? = null,
  val border: BorderStylingProperties? = null,
  val dimension: DimensionStyle? = null,
  val flexChild: FlexChildStylingProperties? = null,
  val spacing: SpacingStyle? = null,
)

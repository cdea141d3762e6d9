package network.model

import kotlinx.serialization.Serializable

/**
 * Every style group defaults to null, so JSON may omit any of them.
 */
@Serializable
data class SlideStateTriggerOwnStyles(
  val container: BottomSheetContainerStyles? = null,
  val background: Background? = null,
  val border: Border? = null,
  val dimension: DimensionStyle? = null,
  val flexChild: FlexChild? = null,
  val spacing: Spacing? = null,
)

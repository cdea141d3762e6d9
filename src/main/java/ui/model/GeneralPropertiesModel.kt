/*
 * Optional styling parts for a view; each defaults to null, so callers pass only what they set.
 */
package ui.model

data class GeneralPropertiesModel(
    val dimension: Dimension? = null,
    val spacing: SpacingPropertiesModel? = null,
    val childPropertiesModel: ContainerChildPropertiesModel? = null,
    val background: BackgroundPropertiesModel? = null,
)

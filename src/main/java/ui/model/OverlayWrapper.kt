package ui.model

/**
 * Model that holds information about the overlay content wrapper.
 * @property background list of [StatelessStylingBlock]s with background properties for the wrapper
 * @property containerProperties list of [ContainerPropertiesStateless]s that define how the children elements should be position inside the host layout
 */
data class OverlayWrapper (
    val background: List<StatelessStylingBlock<BackgroundPropertiesModel>>?,
    val containerProperties: List<ContainerPropertiesStateless>?
)

package ui.model

/**
 * Model that holds information about overlays.
 * @property properties list of [StatelessStylingBlock] that describe how the view should look and behave depending on specific conditions
 * @property breakpoints map of values for the overlay alignment inside its host layout
 * @property order integer value that indicates the sequence of views in the module
 * @property containerProperties list of [ContainerPropertiesStateless]s that define how the children elements should be position inside the host layout
 * @property transitionProperties properties for animating between transitions of its property states
 * @property settings settings of the overlay like closing on backdrop click
 * @property overlayWrapper contains layout information about the wrapper inside the overlay
 * @property children List of children objects or containers
 */
data class OverlayModel(
    val properties: List<StatelessStylingBlock<GeneralPropertiesModel>>?,
    override val breakpoints: Map<ScreenType, Int>?,
    override val order: Int,
    val containerProperties: List<ContainerPropertiesStateless>?,
    val settings: OverlaySettings?,
    val transitionProperties: TransitionModel?,
    val overlayWrapper: OverlayWrapper?,
    val children: List<ViewModel>
)  : ViewModel()

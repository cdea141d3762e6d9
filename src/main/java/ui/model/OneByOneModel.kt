package ui.model

/**
 * Model that holds information about one-by-one containers.
 * @property properties list of [StatelessStylingBlock]s that describe how the view should look and behave depending on specific conditions
 * @property breakpoints map of values for the one-by-one alignment inside its host layout
 * @property order integer value that indicates the sequence of one-by-ones in the page
 * @property containerProperties list of [ContainerPropertiesStateless]s that define how the children elements should be position inside the host layout
 * @property transitionProperties properties for animating between transitions of its property states
 * @property transition animation spec that defines how the children are animated
 * @property children List of children objects or containers
 */
data class OneByOneModel(
    val properties: List<StatelessStylingBlock<GeneralPropertiesModel>>?,
    override val breakpoints: Map<ScreenType, Int>?,
    override val order: Int,
    val containerProperties: List<ContainerPropertiesStateless>?,
    val transitionProperties: TransitionModel?,
    val transition: AnimationSpec,
    override val children: List<ViewModel>
) : ContainerModel()

package ui.model

/**
 * A column in the view tree. groupDescendants extends grouping to every nested child. children is
 * never null but may be empty.
 */
data class ColumnModel(
    // generic properties are used for general styling
    val properties: List<BasicStateBlockModel<GeneralPropertiesModel>>?,
    override val breakpoints: Map<ScreenType, Int>?, // used for breakpoints logic
    override val order: Int,
    val groupDescendants: Boolean, // whether this column but also all its descendants should be grouped
    // stuff for container
    val containerProperties: List<ContainerPropertiesBlockState>?,
    val transitionProperties: TransitionModel?,
    val children: List<ViewModel>,
    ): ViewModel() {
}

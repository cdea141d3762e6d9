/*
 * View model with children, state-styled properties, container blocks and a transition; unlike
 * GroupedModel it extends ViewModel directly and has no settings.
 */
package ui.model

data class ZStackModel(
    val properties: List<BasicStateBlockModel<GeneralPropertiesModel>>?,
    override val breakpoints: Map<ScreenType, Int>?,
    override val order: Int,
    val groupDescendants: Boolean,
    val containerProperties: List<ContainerPropertiesBlockState>?,
    val transitionProperties: TransitionModel?,
    val children: List<ViewModel>,
) : ViewModel()
